/*
 * Holds only the token that sign-in returned.
 */
package com.galmerix.editor.plus.model;

/**
 * The signed-in user. The token identifies the user to the server.
 */
public class User {
    public String token;
}
