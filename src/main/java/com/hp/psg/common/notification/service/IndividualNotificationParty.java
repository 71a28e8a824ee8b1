/*
 * Holds one party's notification addresses in insertion order. Null addresses and null lists are
 * skipped, and duplicates are kept.
 */
package com.hp.psg.common.notification.service;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class IndividualNotificationParty extends NotificationParty {
	List addressList = new ArrayList();
	/**
	 * The address is stored as given, with no format check.
	 */
	public void addNotificationAddress(String address) throws MalformedURLException {
		if(address!=null){
			addressList.add(address);
		}
	}

	public void addNotificationAddressList(List addressList) {
		if(addressList!=null){
			this.addressList.addAll(addressList);
		}
	}

	/**
	 * Returns the list field itself, so callers see and can change the stored addresses.
	 */
	public List getNotificationAddressList() {
		return addressList;
	}
}
