/*
 * Contract for one page of records with its page number, page size and total count.
 */
package com.eldelio.bootstrap.data.model;

import java.util.List;

public interface PaginatedResponse<T> {

    int getItemsPerPage();

    List<T> getRecords();

    int getTotal();

    int getPage();

}
