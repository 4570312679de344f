/*
 * Plain holder for a user's id and display name strings.
 */
package com.u17173.gamehub.model;

public class User {

    public String id;
    public String name;

}
