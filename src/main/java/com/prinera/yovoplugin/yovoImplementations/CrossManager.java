/*
 * Keeps a first-in, first-out queue of ad block strings: adding appends one and returns an id that
 * YovoAdUnitData derives from it, reading peeks at the oldest, and removing drops the oldest.
 */
package com.prinera.yovoplugin.yovoImplementations;

import java.util.ArrayList;

public class CrossManager {
    private ArrayList<String> ml_jAdBlock;

    public CrossManager(){
        ml_jAdBlock= new ArrayList<String>();
    }

    public String AddJAdBlock(String jAdBlock){
        ml_jAdBlock.add(jAdBlock);
        return YovoAdUnitData.GetYovoAdId(jAdBlock);
    }

    public String GetJAdBlock(){
        if (ml_jAdBlock != null && ml_jAdBlock.size()> 0){
            return ml_jAdBlock.get(0);
        }
        else {
            // An empty queue yields an empty string rather than null.
            return "";
        }
    }
    public void Remove(){
        if (ml_jAdBlock != null && ml_jAdBlock.size() > 0 ){
            ml_jAdBlock.remove(0);
        }
    }
    public void Clear(){
        ml_jAdBlock.clear();
    }
}
