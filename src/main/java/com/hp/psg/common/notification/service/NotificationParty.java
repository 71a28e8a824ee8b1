package com.hp.psg.common.notification.service;

import java.util.List;

/**
 * 
 * A party is a notification sender or consumer, and other entities having
 * actions over this object will be notified
 *
 */
public abstract class NotificationParty {
    /**
     * the party id
     */
    private String partyID = null;

    /**
     * the notification policy inside this party
     */
    private NotificationPolicy policy = null;

    /**
     * the constructor
     */
    public NotificationParty() {
    }

    /**
     * set the party id
     * @param partyID
     */
    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    /**
     * get the party id
     * @return partyID
     */
    public String getPartyID() {
        return partyID;
    }

    /**
     * bind a notification policy with this party
     * @param policy
     */
    public void setNotificationPolicy(NotificationPolicy policy) {
        // The policy is held by reference and stays null until set.
        this.policy = policy;
    }

    /**
     * get the notification policy associated with this party
     * @return policy
     */
    public NotificationPolicy getNotificationPolicy() {
        return policy;
    }
    
    /**
     * Each concrete party supplies the addresses it should be notified at.
     */
    public abstract List getNotificationAddressList();
    

}
