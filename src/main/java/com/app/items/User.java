/*
 * Holds the logged-in user's id, name and email, fixed at construction. LoginActivity creates it
 * and ProfileActivity shows it.
 */
package com.app.items;

public class User {
    private String id, name, email;

    public User(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
