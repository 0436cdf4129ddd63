package com.renvenix.golo3.interfaces.search.model;

import java.util.List;

/**
 * One option of a search condition group: its id ("-1" opens the group's link instead), name,
 * and the ids of dependent options to reset when it is picked (include).
 */
public class SearchCondition {
    public String id;
    public String name;
    public List<String> include;
}
