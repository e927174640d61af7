/*
 * Wraps the blood-type pair table as a list of content rows, the row type from the star-love
 * package.
 */
package com.torlevo.five.model.pair;

import com.torlevo.five.ui.starlove.star.content;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 血型配对表 bloodList.json，每条为 title（如 "A型男配B型女"）、point、result、proposal
 */
public class RespBloodList implements Serializable {
    private ArrayList<content> data;

    public ArrayList<content> getData() {
        return data;
    }
}
