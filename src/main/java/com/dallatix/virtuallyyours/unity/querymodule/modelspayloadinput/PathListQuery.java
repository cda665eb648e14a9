package com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput;

import java.util.ArrayList;

/**
 * Unity's payload for a path list, filled by Gson. Lists that the payload leaves out stay empty.
 */
public class PathListQuery {
    public ArrayList<Long> ids = new ArrayList<>();
    public ArrayList<Long> categoriesId = new ArrayList<>();
    public ArrayList<String> categoriesTag = new ArrayList<>();
    public ArrayList<Long> excludeCategoriesId = new ArrayList<>();
    public ArrayList<String> excludeCategoriesTag = new ArrayList<>();
    public ArrayList<String> pathTag = new ArrayList<>();
    public ArrayList<String> excludePathTag = new ArrayList<>();
    public ArrayList<Long> statusIds = new ArrayList<>();
    public int limit;
    public int offset;
}
