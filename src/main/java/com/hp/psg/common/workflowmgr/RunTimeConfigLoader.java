package com.hp.psg.common.workflowmgr;

import com.hp.psg.common.ctx.util.BeCTX;
import com.hp.psg.common.ctx.util.CTX;
import com.hp.psg.common.util.ConfigBase;

import java.io.File;

import org.apache.log4j.Category;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * This class will read the run time config information,
 * including its load and parse it to find an attribute value of a stage, such as skip.
 */
public class RunTimeConfigLoader {

    public RunTimeConfigLoader(){
        init();
    }

    private void init(){
        fLog = BeCTX.getBeCTX().getLog();
    }

    /**
     * The path is resolved once per instance. A missing file leaves the value unchanged.
     */
    private void loadConfigInfo(){
        if(fConfigPath ==  null){
            fConfigPath = BeCTX.getBeCTX().getBeConfig().getRunTimeConfigFile();
         }

        if(isFileExist(fConfigPath)){
            loadConfigInfo(fConfigPath);
        }
    }

    /**
     *Load the configuration information from xml configuration file
     *@param configPath the configuration xml file
     */
    private void loadConfigInfo(String configPath){
        ConfigBase cfg = new ConfigBase(CTX.getCTX().getConfigStream(configPath));
        Element root = (Element)cfg.getNode(sXpRunTimeRootName);
        loadConfigInfo(root);
    }

    /**
     *When we call this function, we has <comcat-be-runtime> as the root element
     *pass it to it;
     */
    private void loadConfigInfo(Element root){
        Node n = null;
        Element e = null;
        String id = null;
        String attriVlu = null;
        boolean find = false;

        int size = root.nodeCount();
        int ii = 0;
        while(ii < size && (!find)){
            n = root.node(ii++);

            if(n instanceof  Element){
                e = (Element)n;
                if(e.getName().equals(sXpRunTimeElementName)){
                    id = e.attributeValue(sXpRunTimeStageAttrID);
                    if(id.equalsIgnoreCase(fStageID)){
                        find = true;
                    }

                    if(find){
                       // Null when the matching stage lacks the attribute.
                       fAttriVlu = e.attributeValue(fAttr);
                       }
                }
            }
        }
     }


     private boolean isFileExist(String file){
         boolean ret = false;
         File f = new File(file);
         if(f != null){
             ret = f.exists();
         }
         if(!ret){
             fLog.info("comcat-be-runtime.xml doesn't exist.");
         }

         return ret;
    }

    /**
     * Returns null when the file, stage or attribute is absent and no earlier call on this
     * instance found a value.
     */
    public String getValue(String id, String attr){
       fAttr = attr;
       fStageID = id;

       loadConfigInfo();

       return fAttriVlu;
    }



    private String fConfigPath = null;
    private String fAttriVlu = null, fStageID = null, fAttr=null;
    private Category fLog = null;

    public static final String sXpRunTimeStageAttrSkip = "skip";
    private static final String sXpRunTimeRootName = "comcat-be-runtime";
    private static final String sXpRunTimeStageAttrID = "id";
    private static final String sXpRunTimeElementName = "stage";
}
