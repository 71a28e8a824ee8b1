package com.hp.psg.common.notification.service;

import com.hp.psg.common.notification.NotificationRequest;

import java.util.Map;

/**
 * 
 * NotificationPolicy associated with a party, it is used to determine de
 * whether a party should be interested a notify request.
 *
 */
public interface NotificationPolicy {

    /**
     * add a policy rule inside the notification policy
     * @param ruleName
     * @param ruleValue
     */
    public void addNotificationRule(String ruleName, String ruleValue);

    /**
     * add many policy rule at the same time to the notification policy
     * @param rules, a Map of rules
     */
    public void addNotificationRules(Map rules);

    /**
     * get all the policy rules
     * @return policy rules Map
     */
    public Map getNotificationRules();

    /**
     * check whether it should notice a particular notification request
     * @param request
     * @param party
     * @return whether should notify
     */
    public boolean shouldNotify(NotificationRequest request,
            NotificationParty party);

}
