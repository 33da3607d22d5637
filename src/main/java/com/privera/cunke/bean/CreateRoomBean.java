package com.privera.cunke.bean;

/**
 * Response of ICService.createRoom(mid); no field of it is read.
 */
public class CreateRoomBean {
}
