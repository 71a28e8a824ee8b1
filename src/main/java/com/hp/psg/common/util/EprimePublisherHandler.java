/*
 * Stops a named publisher by opening a connection to a stop URL taken from the shared BeConfig,
 * then logging whatever the server sends back. The constructor fetches the config once and
 * preloads the eprime URL. killPublisher picks the URL for the given id, reads the reply line by
 * line and logs it. I/O failures are logged rather than thrown.
 */
package com.hp.psg.common.util;

import com.hp.psg.common.ctx.util.BeCTX;
import com.hp.psg.common.ctx.util.BeConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.apache.log4j.Category;

public class EprimePublisherHandler {
	private String stopPublisherUrl;
	private Category category;
	private BeConfig cfg;
	public EprimePublisherHandler(){
		category=Category.getInstance(getClass());
		cfg = BeCTX.getBeCTX().getBeConfig();
		stopPublisherUrl = cfg.getEprimePubUrl(); 
		category.info(stopPublisherUrl);
	}
	public void killPublisher(String appId){
		category.info("killPublisher Invoked for -->"+appId);
	
		try {
			// An id matching none of these sends no request, so no other publisher is stopped.
			if("eprime".equalsIgnoreCase(appId))
				stopPublisherUrl = cfg.getEprimePubUrl();
			else if ("iscs".equalsIgnoreCase(appId))
				stopPublisherUrl = cfg.getIscsPubUrl();
			else if  ("piperlite".equalsIgnoreCase(appId))	
				stopPublisherUrl = cfg.getPiperlitePubUrl();
			else {
				category.error("Unknown publisher id, no publisher stopped: "+appId);
				return;
			}
			
			
			System.out.println("Stop URL is -->"+stopPublisherUrl);
			// A malformed configured URL raises MalformedURLException, which is an IOException, so
			// it lands in the catch below and is only logged.
			URL eprimePubURL = new URL(stopPublisherUrl);
			
			URLConnection eprimePubConnection = eprimePubURL.openConnection();
			BufferedReader in =new BufferedReader(new InputStreamReader(eprimePubConnection.getInputStream()));
			
			StringBuffer bf = new StringBuffer();
			String inputLine;
			// Every line is prefixed with a newline, so the logged text starts with one: replies
			// "ok" and "done" log as "\nok\ndone".
			while ((inputLine = in.readLine()) != null){
				bf.append('\n');
				bf.append(inputLine);
			}
			category.info(bf.toString());
			in.close();
		}catch (IOException e) {
			category.error("Exception Occured while trying to kill the publisher :"+e.getMessage());
		}
	}

	public static void main(String[] args) {
			EprimePublisherHandler test = new EprimePublisherHandler();
			test.killPublisher("eprime");

	}

}
