/*
 * Tracks a chain of up to three ad unit templates for the current rule and which of them has
 * finished loading. LoadRun starts loading the highest filled slot. When that template fails,
 * SetLoadFailed drops it and starts the next lower filled slot, so loading falls back down the
 * list. The template that was recorded as ready is the only one IsReady and ShowAdUnitReady act
 * on, and both return false while none is set.
 */
package com.prinera.yovoplugin.scenario;

import com.prinera.yovoplugin.adUnit.TemplateAdUnit;

import java.util.ArrayList;

public class AdUnitTemplateNext {

    public int m_ruleIndex = 0;
    public int m_ruleID = -1;
    public String m_crossRuleId = "";
    private int m_showTime = 0;
    public TemplateAdUnit mc_adUnitTemplateReady = null;
    public ArrayList<TemplateAdUnit> ml_adUnitTemplates = new ArrayList<>();


    /**
     * Three null slots are added so the list keeps a fixed size of three, and later set calls by
     * index never go out of range.
     */
    public AdUnitTemplateNext() {
        ml_adUnitTemplates.add(null);
        ml_adUnitTemplates.add(null);
        ml_adUnitTemplates.add(null);
        ScenarioReset();
    }

    public void ScenarioReset() {
        ResetRuleIndex();
        m_ruleID = -1;
        m_crossRuleId = "";
        for (int i = 0; i < ml_adUnitTemplates.size(); i++) {
            ml_adUnitTemplates.set(i, null);
        }
    }

    public void ResetRuleIndex() {
        // как последнее правило
        m_ruleIndex = -1;
        mc_adUnitTemplateReady = null;
    }

    public void LoadRun(int ruleIndex, int ruleId, int showTime) {
        m_ruleIndex = ruleIndex;
        m_showTime = showTime;

        int i = ml_adUnitTemplates.size() - 1;
        while (i > -1) {
            if (ml_adUnitTemplates.get(i) != null) {
                ml_adUnitTemplates.get(i).Load(m_ruleIndex, ruleId, m_showTime);
                break;
            }
            i--;
        }
    }

    public void SetLoadReady(TemplateAdUnit mc_adUnitTemplate) {
        mc_adUnitTemplateReady = mc_adUnitTemplate;
    }

    // если устарело then return true
    public boolean SetLoadFailed(TemplateAdUnit mc_adUnitTemplate) {
        mc_adUnitTemplateReady = null;
        // Also returns true when the failed template was the last filled slot. Example: with slots
        // [A, B, null], a failure of B clears B's slot, loads A and returns false. If A then
        // fails, its slot is cleared, nothing lower remains, and the result is true.
        if (m_ruleIndex == mc_adUnitTemplate.m_ruleIndex) {
            boolean isRepeat = false;
            int i = ml_adUnitTemplates.size() - 1;
            while (i > -1) {
                if (ml_adUnitTemplates.get(i) != null) {
                    if (isRepeat) {
                        ml_adUnitTemplates.get(i).Load(m_ruleIndex, mc_adUnitTemplate.m_ruleId, m_showTime);
                        return false;

                    } else {
                        isRepeat = true;
                        ml_adUnitTemplates.set(i, null);
                    }
                }
                i--;
            }
        }

        return true;
    }

    public boolean IsReady() {
        return mc_adUnitTemplateReady != null && mc_adUnitTemplateReady.IsReady();
    }

    public boolean ShowAdUnitReady() {
        return mc_adUnitTemplateReady != null && mc_adUnitTemplateReady.Show(m_showTime);
    }
}
