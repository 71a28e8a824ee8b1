/*
 * Checks ReValidator against form-rules-test.xml. computeRegExp expands a regexp alias.
 * actionErrors reports one message per failed property of a ContactForm, keyed by property name.
 * jsValidate writes a script with one check per property. Configuring from a stream replaces the
 * whole rule set.
 */
package com.hp.psg.common.web.util.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.psg.common.beans.CommonMsgs;
import com.hp.psg.common.ctx.util.FeCTXRule;

import java.io.ByteArrayInputStream;

import org.apache.struts.action.ActionForm;
import org.junit.ClassRule;
import org.junit.Test;

public class ReValidatorTest {
	@ClassRule
	public static FeCTXRule ctx = new FeCTXRule();

	/** The form bean of form-rules-test.xml. */
	public static class ContactForm extends ActionForm {
		/**
		 * The rules read these values through the getters, which carry the property names name,
		 * phone and email.
		 */
		private String fName, fPhone, fEmail;

		ContactForm(String name, String phone, String email) {
			fName = name;
			fPhone = phone;
			fEmail = email;
		}
		public String getName() { return fName; }
		public String getPhone() { return fPhone; }
		public String getEmail() { return fEmail; }
	}

	@Test
	public void checksTheFormAndWritesItsScript() throws Exception {
		// The alias $digits$ expands to [0-9]+ between the anchors.
		assertEquals("^[0-9]+$", ReValidator.computeRegExp("^$digits$"));
		ReValidator.configure("form-rules-test.xml");
		// The empty name and the phone "12a" fail; the email passes, giving two messages.
		CommonMsgs bad = ReValidator.actionErrors(new ContactForm("", "12a", "ann@example.com"), new CommonMsgs());
		assertEquals(2, bad.getSize());
		assertEquals("Required field", bad.getMsg("name").getMsg());
		assertEquals("digits only", bad.getMsg("phone").getMsg());
		assertEquals(0, ReValidator.actionErrors(new ContactForm("Ann", "123", "ann@example.com"), new CommonMsgs()).getSize());

		// The form's values are all null; the script is checked only for the phone rule, with its
		// alias expanded, and the name rule's message.
		String js = ReValidator.jsValidate(null, new ContactForm(null, null, null));
		assertTrue(js, js.contains("if ( property == \"phone\" ) {\n\t\t\t\tif ( !testField(value,/^[0-9]+$/) )\n\t\t\t\t\ttext += (\"Phone: digits only.\\n\")"));
		assertTrue(js, js.contains("text += (\"Name: required field.\\n\")"));

		// form rules without regexp aliases replace the rule set too
		ReValidator.configure(new ByteArrayInputStream(("<form-rules><form-beans><form-bean name=\"contactForm\" type=\""
			+ ContactForm.class.getName() + "\"><property name=\"phone\" regexp=\"^[a-z]+$\" message=\"letters only\"/>"
			+ "</form-bean></form-beans></form-rules>").getBytes()));
		// "123" now fails the letters-only rule, which shows the stream's rules replaced the
		// file's rules.
		assertEquals("letters only", ReValidator.actionErrors(new ContactForm("Ann", "123", null), new CommonMsgs()).getMsg("phone").getMsg());
	}
}
