/*
 * Loads a notification configuration from XML into maps of parsed elements, builds live
 * NotificationPolicy and party objects from them, and answers address, channel, subject, sender
 * and default-recipient queries for a NotificationRequest. Construction does all the loading: init
 * fetches the text, processData parses it, and processFirstLevelElements sorts the root's children
 * into maps by element name. Policies, then individual parties, then group parties are then
 * created in that order, because each step looks up objects that the step before it created.
 * Lookups use the request type name and the notification code, and each party found is filtered by
 * its own policy's shouldNotify before its addresses are returned. Parse and creation errors are
 * logged and not thrown, so a bad file leaves empty or partly filled maps instead of failing the
 * constructor.
 */
package com.hp.psg.common.notification.configuration;

import com.hp.psg.common.notification.ErrorNotification;
import com.hp.psg.common.notification.NotificationRequest;
import com.hp.psg.common.notification.NotificationType;
import com.hp.psg.common.notification.service.GroupNotificationParty;
import com.hp.psg.common.notification.service.IndividualNotificationParty;
import com.hp.psg.common.notification.service.NotificationParty;
import com.hp.psg.common.notification.service.NotificationPolicy;
import com.hp.psg.common.util.logging.LogManager;
import com.hp.psg.common.util.logging.LoggerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ConfigNotificationData {

	private static final String NotificationClass_ELE = "NotificationClass";

	private static final String NotificationPolicy_ELE = "NotificationPolicy";

	private static final String GroupNotificationParty_ELE = "GroupNotificationParty";

	private static final String IndividualNotificationParty_ELE = "IndividualNotificationParty";

	private static final String Request_ELE = "Request";

	/**
	 * A request record with this code matches every notification code of its request type, in
	 * addition to the record for the exact code.
	 */
	private static final String NEED_ALL_NOTIFICATION = "*";

	/**
	 * These three ids name GroupNotificationParty entries whose members are the fallback
	 * recipients; getDefaultRecipientType picks one of them by type and level.
	 */
	private static final String DEFAULT_INFO_RECIPIENT = "DefaultInfoRecipient";

	private static final String DEFAULT_WARNING_RECIPIENT = "DefaultWarningRecipient";

    private static final String DEFAULT_ERROR_RECIPIENT = "DefaultErrorRecipient";

    /**
     * Maps a request type name such as "Error" to its RequestElement. The lookup is a
     * case-sensitive HashMap get, although element names are matched ignoring case.
     */
    private Map requestMap = new HashMap();

	private Map policyMap = new HashMap();

	private Map groupPartyMap = new HashMap();

	/**
	 * Maps a configuration id to the NotificationClassElement that names the policy class to load.
	 */
	private Map policyClassMap = new HashMap();

	private Map individualPartyMap = new HashMap();

	/**
	 * Maps a policy id to the NotificationPolicy object created for it; an id whose class could
	 * not be loaded has no entry.
	 */
	private Map policyInstanceMap = new HashMap();

	/**
	 * Individual and group parties share one id space. Groups are stored second, so a group with
	 * the same id as an individual replaces it.
	 */
	private Map partyInstanceMap = new HashMap();

	private String configDataStr = null;

    private LoggerInfo logInfo = new LoggerInfo(ConfigNotificationData.class.getName());

	private ConfigNotificationData(String fileName) {
	   this.init(fileName);
    }

	/**
	 * Each call builds a new object and reads and parses the configuration again; nothing is
	 * cached.
	 */
	public static ConfigNotificationData getInstance(String fileName) {
	    return new ConfigNotificationData(fileName);
    }

	public List getNotificationAddressList(NotificationRequest nr) {
		List addrList = new ArrayList();
		List rrEleList = getConfigedRequestRecordData(nr);
		if (rrEleList != null && rrEleList.size() > 0) {
			for (int ii = 0; ii < rrEleList.size(); ii++) {
				RequestRecordElement rrEle = (RequestRecordElement) rrEleList
						.get(ii);
				List list = getAddress(rrEle, nr);
				if (list != null) {
					addrList.addAll(list);
				}
			}
		}
		return addrList;

	}

	/**
	 * Only the record for the exact notification code is checked, not the "*" record. The result
	 * is null for a null request, an unconfigured type or an unknown code.
	 */
	public String getNotificationChannel(NotificationRequest nr) {
        String channel = null;
        if (nr != null) {
            RequestElement rEle = (RequestElement) requestMap
            .get(nr.getNotificationType().name());
            if (rEle != null) {
                RequestRecordElement nrRec = rEle.getRequestRecord(nr.getNotificationCode());
                if (nrRec != null) {
                    channel = nrRec.getChannel();
                }
            }
        }
        return channel;
    }
	
	/**
	 * Subject and sender come from the request type, not from the code, and nr and its type must
	 * be non-null here.
	 */
	public String getNotificationSubject(NotificationRequest nr) {
		String subject = null;
		RequestElement rEle = (RequestElement) requestMap.get(nr
				.getNotificationType().name());
		if (rEle != null) {
			subject = rEle.getSubject();
		}
		return subject;
	}

	/**
	 * Each member id of the default group is filtered through that party's own policy; the group's
	 * own policy is not checked. A missing group gives an empty list.
	 */
	public List getConfigDefaultRecipients(NotificationRequest nr) {
		List defaultRecipient = new ArrayList();
		String defaultType = this.getDefaultRecipientType(nr);
		GroupNotificationPartyElement gNpEle = (GroupNotificationPartyElement) this.groupPartyMap
				.get(defaultType);
		if (gNpEle != null) {
			defaultRecipient = getPartyAddressList(gNpEle
					.getIndividualInterestPartyList(), nr);
		}
		return defaultRecipient;
	}

	public String getConfigDefaultMailFrom(NotificationRequest nr) {
		String mailFrom = null;
		RequestElement rEle = (RequestElement) requestMap.get(nr
				.getNotificationType().name());
		if (rEle != null) {
			mailFrom = rEle.getMailFrom();
		}
		return mailFrom;
	}

    protected void init(String fileName) {
		// A null file name sends init to getConfigDataFromDB, which returns null, so no file is
		// read in that case.
		String inputStr = (fileName == null) ? getConfigDataFromDB()
				: getConfigDataFromFile(fileName);
		this.processData(inputStr);

	}

	protected void processFirstLevelElements(Element rootEle) {
		String name = null;
		Element element = null;
		// Each child is handled in its own try block, so a malformed element is logged and skipped
		// while the rest still load. A later element with the same id or type replaces the earlier
		// one in its map, and unknown element names are ignored.
		for (Iterator i = rootEle.elementIterator(); i.hasNext();) {
			try {
				element = (Element) i.next();
				name = element.getQualifiedName();
	
				if (name.equalsIgnoreCase(Request_ELE)) {
					RequestElement r = new RequestElement();
					r.parse(element);
					this.requestMap.put(r.getType(), r);
	
				} else if (name.equalsIgnoreCase(IndividualNotificationParty_ELE)) {
					IndividualNotificationPartyElement inp = new IndividualNotificationPartyElement();
					inp.parse(element);
					this.individualPartyMap.put(inp.getId(), inp);
	
				} else if (name.equalsIgnoreCase(GroupNotificationParty_ELE)) {
					GroupNotificationPartyElement gn = new GroupNotificationPartyElement();
					gn.parse(element);
					this.groupPartyMap.put(gn.getId(), gn);
	
				} else if (name.equalsIgnoreCase(NotificationPolicy_ELE)) {
					NotificationPolicyElement np = new NotificationPolicyElement();
					np.parse(element);
					this.policyMap.put(np.getId(), np);
	
				} else if (name.equalsIgnoreCase(NotificationClass_ELE)) {
					NotificationClassElement nc = new NotificationClassElement();
					nc.parse(element);
					this.policyClassMap.put(nc.getId(), nc);
				}
			} catch (Exception e) {
			    LogManager.error(logInfo, "processFirstLevelElements", "Colud not process the Notification configuration. eleName:"+name, e);
			}
		}
		// once all object are created and put in hashtable,
		// those object will be used for creation of instance.
		this.initialPolicyInstance();
		// Must run after initialInitialPolicyInstance: building a party reads policyInstanceMap,
		// and a party built earlier would get a null policy.
		this.initialInterestPartyInstance();
	}

	private void initialInterestPartyInstance() {
		// Individuals come first because each group looks up its member ids in partyInstanceMap.
		this.initialIndividualPartyInstance();
		this.initialGroupPartyInstance();
	}

	/**
	 * Create the individual notification party instance according to reference.
	 * This put instance into partyInstanceMap by using id of notificationParty
	 * as key
	 */
	private void initialIndividualPartyInstance() {
		Set iPartyIds = this.individualPartyMap.keySet();
		String id = null;
		for (Iterator i = iPartyIds.iterator(); i.hasNext();) {
			id = (String) i.next();
			IndividualNotificationPartyElement iEle = (IndividualNotificationPartyElement) this.individualPartyMap
					.get(id);
			IndividualNotificationParty iParty = new IndividualNotificationParty();
			List addrList = iEle.getNotificationAddressList();
			iParty.addNotificationAddressList(addrList);

			String policyRef = iEle.getNotificationPolicyRef();
			// An unknown or failed policy reference gives a null policy, and getPartyAddressList
			// then never returns this party's addresses.
			NotificationPolicy policy = (NotificationPolicy) this.policyInstanceMap
					.get(policyRef);
			iParty.setPartyID(iEle.getId());
			iParty.setNotificationPolicy(policy);

			this.partyInstanceMap.put(iParty.getPartyID(), iParty);
		}
	}

	/**
	 * Create the GroupNotificationParty instance. This method assume the
	 * instance of individual party has created.
	 * 
	 */
	private void initialGroupPartyInstance() {
		Set gIds = this.groupPartyMap.keySet();
		GroupNotificationParty gParty = null;
		for (Iterator i = gIds.iterator(); i.hasNext();) {
			String gId = (String) i.next();
			GroupNotificationPartyElement gEle = (GroupNotificationPartyElement) this.groupPartyMap
					.get(gId);
			gParty = new GroupNotificationParty();

			List iPartyRefs = gEle.getIndividualInterestPartyList();
			for (int ii = 0; ii < iPartyRefs.size(); ii++) {
				String iPartyId = (String) iPartyRefs.get(ii);
				NotificationParty np = (NotificationParty) this.partyInstanceMap
						.get(iPartyId);
				gParty.addNotificationParty(np);
			}
			String policyRef = gEle.getNotificationPolicyRef();
			NotificationPolicy policy = (NotificationPolicy) this.policyInstanceMap
					.get(policyRef);
			gParty.setPartyID(gEle.getId());
			gParty.setNotificationPolicy(policy);

			this.partyInstanceMap.put(gParty.getPartyID(), gParty);
		}

	}

	/**
	 * Create the NotificationPolicy instances from the configured policy
	 * classes and put their rules in them.
	 * 
	 */
	private void initialPolicyInstance() {
		Set policyIds = this.policyMap.keySet();
		for (Iterator i = policyIds.iterator(); i.hasNext();) {
			String policyId = (String) i.next();
			NotificationPolicyElement npEle = (NotificationPolicyElement) this.policyMap
					.get(policyId);
			String policyClassNameRef = npEle.getNotificationPolicyClassRef();
			NotificationClassElement policyClassEle = (NotificationClassElement) this.policyClassMap
					.get(policyClassNameRef);
			// A policy whose class reference is unknown is skipped without logging and gets no
			// entry in policyInstanceMap.
			if (policyClassEle != null) {
				try {
					// The named class must be on the classpath, implement NotificationPolicy and
					// have an accessible no-argument constructor. If any of these fails, the error
					// is logged and this policy id gets no instance.
					Class c = Class
							.forName(policyClassEle.getPolicyClassName());
					NotificationPolicy np = (NotificationPolicy) c
							.newInstance();
					// put all rules to the NotificationPolicy
					np.addNotificationRules(npEle.getPolicyRules());
					this.policyInstanceMap.put(npEle.getId(), np);
				} catch (Exception e) {
				    LogManager.error(logInfo, "initialPolicyInstance", "Coludn't create an instance of NotificationPolicy. className:"+policyClassEle.getPolicyClassName(), e);
				}
			}
		}
	}

	// Build hashtable for storing the notification objects
	protected void processData(String str) {
		Document doc = null;
		try {
			// Any exception from parsing or from the processing below is logged together with the
			// full input text and then swallowed. The maps keep whatever was filled before the
			// failure.
			doc = DocumentHelper.parseText(str);
			Element root = doc.getRootElement();
			this.processFirstLevelElements(root);
		} catch (Exception e) {
		    LogManager.error(logInfo, "processData", "Coludn't load notifiction configuration file. str:"+str, e);
		}
	}

	/**
	 * Get the data from the configuration file.
	 * 
	 * It is better to get this document in a global scope.
	 * 
	 * @param fileName
	 * @return
	 */
	protected String getConfigDataFromFile(String fileName) {
		SAXReader reader = new SAXReader();
		Document document = null;
		try {
			// external entities and DTDs are not resolved
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// On success the document is turned back into a string, kept in configDataStr, and
			// parsed again by processData.
			document = reader.read(fileName);// to object
			this.configDataStr = document.asXML();

		} catch (Exception e) {
		    LogManager.error(logInfo, "processData", "Coludn't read the notifiction configuration file. file:"+fileName, e);
		}
		// After a read failure this returns the current configDataStr, which is still null for a
		// newly built object.
		return configDataStr;
	}

	/**
	 * Reading the configuration from the database is not supported; always
	 * returns null.
	 * 
	 * @return
	 */
	protected String getConfigDataFromDB() {
		return null;
	}

	private List getAddress(RequestRecordElement rrEle, NotificationRequest nr) {
		List addrList = new ArrayList();
		// A null record gives an empty list.
		if (rrEle != null) {
			addrList = getAddress(rrEle.getGroupNotifictionPartyList(),
					rrEle.getIndividualNotificationPartyList(), nr);
		}
		return addrList;
	}

	/**
	 * get the address that match the rule
	 * 
	 * @param gNotificationPartyList
	 * @param iNotificationPartyList
	 * @param nr
	 * @return
	 */
	private List getAddress(List gNotificationPartyList,
			List iNotificationPartyList, NotificationRequest nr) {

		// Group party addresses come before individual party addresses.
		List addrList = new ArrayList();

		List gAddrList = getPartyAddressList(gNotificationPartyList, nr);
		List iAddrList = getPartyAddressList(iNotificationPartyList, nr);
		addrList.addAll(gAddrList);
		addrList.addAll(iAddrList);

		return addrList;

	}

	private List getPartyAddressList(List partyList, NotificationRequest nr) {
		
        List addressList = new ArrayList();
		
		// A null id list gives an empty list. Ids with no built party add nothing, and neither do
		// parties whose policy is null or whose shouldNotify returns false.
		if (partyList != null) {
			for (int ii = 0; ii < partyList.size(); ii++) {

				String partyId = (String) partyList.get(ii);

				NotificationParty np = (NotificationParty) partyInstanceMap.get(partyId);
				if (np != null) {
					NotificationPolicy policy = np.getNotificationPolicy();
					// check the policy against the notification party and the
					// request itself
					if (policy != null && policy.shouldNotify(nr, np)) {
						List addrList = np.getNotificationAddressList();
						addressList.addAll(addrList);
					}
				}
			}
		}
		return addressList;
	}

	/**
	 * Get the request of the type and collect the request record matching the
	 * notification code as well as the one matching "*"
	 * 
	 * @param nr
	 * @return
	 */
	private List getConfigedRequestRecordData(NotificationRequest nr) {
		RequestRecordElement rrEle = null;
		List rrEleList = new ArrayList();
		// nr, its type and the type's name must be non-null. An unconfigured type gives an empty
		// list, and at most two records are returned.
		RequestElement rEle = (RequestElement) requestMap.get(nr
				.getNotificationType().name());
		if (rEle != null) {
			rrEle = rEle.getRequestRecord(nr.getNotificationCode());
			System.out.println("Error code coming as " + nr.getNotificationCode());
			
			if (rrEle != null) {
				rrEleList.add(rrEle);
			}
			rrEle = rEle.getRequestRecord(NEED_ALL_NOTIFICATION);
			if (rrEle != null) {
				rrEleList.add(rrEle);
			}
		}
		return rrEleList;
	}

	/**
	 * Return "DefaultInfoRecipient", "DefaultWarningRecipient" or
	 * "DefaultErrorRecipient"
	 * 
	 * @param nr
	 * @return
	 */
	private String getDefaultRecipientType(NotificationRequest nr) {
        // INFO and any other non-ERROR type go to the info group. ERROR goes to the warning group
        // when its level equals "WARNING" ignoring case, and otherwise, including a null level, to
        // the error group.
        String type = DEFAULT_INFO_RECIPIENT;

		NotificationType nType = nr.getNotificationType();
		if (nType.compare(NotificationType.ERROR)) {
			// Every ERROR-type request must implement ErrorNotification; any other
			// NotificationRequest with type ERROR fails this cast with ClassCastException.
			ErrorNotification eN = (ErrorNotification) nr;
			String errLevel = eN.getNotificationLevel();
            type = "WARNING".equalsIgnoreCase(errLevel) ? DEFAULT_WARNING_RECIPIENT : DEFAULT_ERROR_RECIPIENT;
        }

		return type;
	}

	private void printFinal() {

		this.pRequest();
		this.pPolicy();
		this.pIparty();
		this.pGparty();
		this.pPolicyClass();
		System.out.println("!!!!!!!! print out the result !!!!!!");
	}

	private void pRequest() {
		Set keys = this.requestMap.keySet();
		Iterator i = keys.iterator();
		String key = null, rType = null;
		RequestElement re = null;

		while (i.hasNext()) {
			rType = (String) i.next();
			re = (RequestElement) this.requestMap.get(rType);
			System.out.println("request Type:" + rType + ", requestEle:"
					+ re.toDebugStr());
		}

	}

	private void pPolicy() {
		Set keys = this.requestMap.keySet();
		Iterator i = keys.iterator();
		String key = null;

		keys = this.policyMap.keySet();
		i = keys.iterator();
		while (i.hasNext()) {
			key = (String) i.next();
			NotificationPolicyElement np = (NotificationPolicyElement) this.policyMap
					.get(key);
			if (np != null) {
				System.out.println("NotificationPolicy id:" + key
						+ ", NotificationPolicyElement:" + np.toDebugStr());
			} else {
				System.out.println("it is null");
			}
		}
	}

	private void pIparty() {
		Set keys = this.requestMap.keySet();
		Iterator i = keys.iterator();
		String key = null;

		keys = this.individualPartyMap.keySet();
		i = keys.iterator();
		while (i.hasNext()) {
			key = (String) i.next();
			IndividualNotificationPartyElement np = (IndividualNotificationPartyElement) this.individualPartyMap
					.get(key);
			System.out.println("IndividualNotificationParty id:" + key);
			if (np != null) {
				System.out
						.println("IndividualNotificationParty id:" + key
								+ ", IndividualNotificationPartyElementElement:"
								+ np.toDebugStr());
			} else {
				System.out.println("it is null");
			}
		}
	}

	private void pGparty() {
		Set keys = this.requestMap.keySet();
		Iterator i = keys.iterator();
		String key = null;

		keys = this.groupPartyMap.keySet();
		i = keys.iterator();
		while (i.hasNext()) {
			key = (String) i.next();
			GroupNotificationPartyElement np = (GroupNotificationPartyElement) this.groupPartyMap
					.get(key);
			System.out.println("GroupNotificationParty id:" + key);
			if (np != null) {
				System.out.println("GroupNotificationParty id:" + key
						+ ", GroupNotificationPartyElement:" + np.toDebugStr());
			} else {
				System.out.println("it is null");
			}
		}

	}

	private void pPolicyClass() {
		Set keys = this.requestMap.keySet();
		Iterator i = keys.iterator();
		String key = null;

		keys = this.policyClassMap.keySet();
		i = keys.iterator();
		while (i.hasNext()) {
			key = (String) i.next();
			NotificationClassElement np = (NotificationClassElement) this.policyClassMap
					.get(key);
			System.out.println("NotificationClass id:" + key);
			if (np != null) {
				System.out.println("NotificationClass id:" + key
						+ ", NotificationClass:" + np.toDebugStr());
			} else {
				System.out.println("it is null");
			}
		}
	}

}
