#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes, test AARs into
# target/aar-test-classes) and runs Debian's aapt over the app's and the libraries' resources: it
# writes the R classes to target/generated-sources/r and the resource package target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/aar-test-classes $t/generated-sources/r $t/aar-x
res=() pkgs=(com.aliyun.apsara.alivclittlevideo com.aliyun.svideo.editor com.aliyun.svideo.common)
for aar in $t/aars/*.aar $t/aars-test/*.aar; do
    [ -e "$aar" ] || continue
    x=$t/aar-x/$(basename "$aar" .aar)
    if [ ! -d "$x" ]; then
        mkdir -p "$x" && unzip -q -o "$aar" -d "$x"
    fi
    out=$t/classes
    case "$aar" in $t/aars-test/*) out=$t/aar-test-classes ;; esac
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    case "$aar" in $t/aars-test/*) continue ;; esac
    [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && res+=(-S "$x/res")
    if [ -s "$x/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    -F $t/resources.ap_ -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
