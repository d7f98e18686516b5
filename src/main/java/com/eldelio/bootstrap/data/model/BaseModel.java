/*
 * Defaults report no item identity match and compare content through equals.
 */
package com.eldelio.bootstrap.data.model;

public interface BaseModel {
    default boolean areItemsTheSame(Object newItem) {return false;}

    default boolean areContentTheSame(Object newItem) {return this.equals(newItem);}
}
