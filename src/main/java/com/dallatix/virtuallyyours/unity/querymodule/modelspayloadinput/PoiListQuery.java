package com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput;

import java.util.ArrayList;

/**
 * Unity's payload for the POI list of a path, filled by Gson. Lists that the payload leaves out
 * stay empty, except Ids, which stays null.
 */
public class PoiListQuery {
    public long pathId;
    public ArrayList<Long> Ids;
    public ArrayList<Long> categoriesId = new ArrayList<>();
    public ArrayList<String> categoriesTag = new ArrayList<>();
    public ArrayList<Long> excludeCategoriesId = new ArrayList<>();
    public ArrayList<String> excludeCategoriesTag = new ArrayList<>();
    public int limit;
    public int offset;
}
