/*
 * Combines several notification parties into one. Each added party is kept in a list, and its
 * addresses at that moment are copied into the group's flat address list. Addresses a member gains
 * later are not reflected, and duplicates across members are kept.
 */
package com.hp.psg.common.notification.service;

import java.util.ArrayList;
import java.util.List;

public class GroupNotificationParty extends NotificationParty {
	private List notificationPartyList = new ArrayList();
	private List addressList = new ArrayList();
	
	public GroupNotificationParty(){
		super();
	}
	/**
	 * A null party is ignored. A party with a null or empty address list is stored but adds no
	 * addresses.
	 */
	public void addNotificationParty(NotificationParty party){
		if(party!=null){
			notificationPartyList.add(party);
			List addrList = party.getNotificationAddressList();
			if(addrList!=null && addrList.size()>0){
				addressList.addAll(addrList);
			}
		}
	}
	
	public List getNotificationPartyList() {
		return notificationPartyList;
	}
	
	public List getNotificationAddressList() {
		return addressList;
	}
}
