/*
 * Contract for a user with a numeric id and a string round trip, both directions able to throw
 * IOException.
 */
package com.eldelio.bootstrap.data.model;

import java.io.IOException;

public interface User {
    long getId();

    User parse(String userAsString) throws IOException;

    String serialize() throws IOException;
}
