/*
 * Adds nothing to Locatable; both constructors simply delegate to it.
 */
package com.ralrelix.location.established;

public class Trip extends Locatable {
    
    public Trip() {
        super();
    }
    
    public Trip(Trip other) {
        super(other);
    }

}
