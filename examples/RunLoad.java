import com.hp.psg.common.workflowmgr.LoadMgr;
import com.hp.psg.common.workflowmgr.LoadParam;

/**
 * Runs one workflow of conf/comcat-be-stage.xml as a full load and prints its outcome.
 * From the repository root: java -cp 'target/classes:target/lib/*' examples/RunLoad.java main
 */
public class RunLoad {
	public static void main(String[] args) {
		LoadParam lp = new LoadParam(null, "full", null);
		lp.setSource("global");
		lp.setWorkflowID(args[0]);
		new LoadMgr().runLoad(lp);
		System.out.println("Load ID: " + lp.getLoadID());
		System.out.println("Load OK: " + lp.isLoadOK());
		System.out.println("Load description: " + lp.getLoadDesc());
	}
}
