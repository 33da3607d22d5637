// Stand-in for AliyunLocalSource of the old Aliyun VOD player SDK (vendor AAR, not served by any registry):
// a play source holding a file path or URL, made by its builder.
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {
    final String source;

    AliyunLocalSource(String source) {
        this.source = source;
    }

    public static class AliyunLocalSourceBuilder {
        private String source;

        public void setSource(String source) {
            this.source = source;
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(source);
        }
    }
}
