package com.hp.psg.common.workflowmgr;

import com.hp.psg.common.util.StrUtil;

/**
 * This class will provide a utility to check run time configuration information.
 */
public class RunTimeUtil {
    private RunTimeUtil(){};

    /**
     * Skips only when the attribute equals "true" ignoring case. A missing file, stage or
     * attribute means the stage runs.
     */
    public static boolean shouldSkip(String stageID){
        // A new loader per call, so no value carries over between stages.
        RunTimeConfigLoader runTimeConfigLoader = new RunTimeConfigLoader();
        String vlu = runTimeConfigLoader.getValue(stageID,RunTimeConfigLoader.sXpRunTimeStageAttrSkip);
        boolean skip = !StrUtil.isEmpty(vlu) && vlu.equalsIgnoreCase(TRUE);

        return skip;
    }

    private static String TRUE = "true";

}
