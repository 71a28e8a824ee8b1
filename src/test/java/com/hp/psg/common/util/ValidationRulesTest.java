/*
 * Tests the rule validators built from the PRODUCT rule mapping. The helper check finds a field by
 * rule name in the parsed mapping, gets its validator from RuleObjectFactory, and feeds it an
 * eight-column row: first with one good value, then with each bad value. Two more tests drive the
 * SAX parser directly with text that entity references split into pieces. They also build a
 * BeanRuleMapping from a hand-made RuleMappingDOM whose only field names an unknown rule.
 */
package com.hp.psg.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.psg.common.error.FatalValidationException;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each rule of the shipped PRODUCT mapping, built by RuleObjectFactory from the FieldBean the
 * parser reads, passes a good value and fails each bad one.
 */
public class ValidationRulesTest {

	static {
		// Set in the static initializer, so the property is in place before any test method runs.
		System.setProperty("validator.properties", "conf/validator.properties");
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static void check(String rule, String good, String... bad) throws Exception {
		// If several fields share the rule name, the last one wins. The check depends on the
		// mapping holding at least one field with that name.
		FieldBean field = null;
		for (Object o : new RuleMappingXMLParser("PRODUCT").parseFile().getFields())
			if (rule.equals(((FieldBean) o).getRuleName()))
				field = (FieldBean) o;
		RuleValidationInterface validator = new RuleObjectFactory().getValidateBean(field);
		// Every other column stays an empty string, so only the field under test carries a value.
		// getPosition must fall in 0..7, or the assignment throws ArrayIndexOutOfBoundsException.
		String[] row = new String[8];
		Arrays.fill(row, "");
		row[field.getPosition()] = good;
		assertTrue(rule + " " + good, validator.isValid(row));
		for (String value : bad) {
			// The same row is reused, so each bad value overwrites the one before it at the
			// field's position.
			row[field.getPosition()] = value;
			assertFalse(rule + " " + value, validator.isValid(row));
		}
		// errorMessage is read after the last rejected value, so a failed isValid must leave it
		// non-null.
		assertNotNull(rule, validator.errorMessage());
	}

	@Test
	public void lengthRule() throws Exception {
		// For example, EXACTLENGTH accepts the six-character "AB1234" and rejects the
		// five-character "AB123".
		check("EXACTLENGTH", "AB1234", "AB123");
		check("LENGTHRANGE", "Widget", "W", "Widget with a long name");
		check("MINLENGTH", "Small", "Tiny");
		check("MAXLENGTH", "A small widget", "A widget whose description is far too long");
	}

	@Test
	public void valueRule() throws Exception {
		// The bad values probe both ends of the range, plus text that is not a number.
		check("VALUERANGE", "12.50", "-1", "10000.01", "abc");
		check("EXACTLVALUE", "USD", "usd");
		check("INVALUES", "ACTIVE", "OPEN");
	}

	@Test
	public void formatRule() throws Exception {
		// 2024 is a leap year and 2023 is not. The trailing "x" case shows the whole value must
		// match the format, not just a prefix.
		check("DATEFORMAT", "2024-02-29", "2023-02-29", "2024-01-31x");
		check("ISNUMERIC", "12.50", "12,50");
		check("INTEGER", "42", "4.2");
		check("REGULAREXPRESSION", "AB1234", "ab1234");
	}

	@Test
	public void notNullRule() throws Exception {
		// Both the empty string and a single blank count as missing.
		check("NOTNULL", "AB1234", "", " ");
	}

	@Test
	public void parserKeepsTheWholeTextOfAnElementGivenInChunks() throws Exception {
		RuleMappingXMLParser parser = new RuleMappingXMLParser("PRODUCT");
		// parseFile returns the DOM this parser fills. The second parse below goes through the
		// same parser, so its field is appended last to that DOM.
		RuleMappingDOM dom = parser.parseFile();
		File xml = tmp.newFile("chunks.xml");
		// The entity references can make SAX deliver an element's text in several characters()
		// calls. The asserts need the pieces joined: "Rows & fields", and "1" plus "2" giving 12.
		Files.write(xml.toPath(), ("<RuleMapping><Message>Rows &amp; fields</Message>"
				+ "<Field name=\"N\"><Position>1&#50;</Position></Field></RuleMapping>").getBytes());
		SAXParserFactory.newInstance().newSAXParser().parse(xml, parser);
		assertEquals("Rows & fields", dom.getMessage());
		assertEquals(12, ((FieldBean) dom.getFields().get(dom.getFields().size() - 1)).getPosition());
	}

	@Test
	public void mappingWithARuleThatCannotBeBuiltFails() throws Exception {
		RuleMappingDOM dom = new RuleMappingDOM();
		// Input, error and output names all point into the temporary folder.
		dom.setInputFileName(tmp.newFile("in.txt").getPath());
		dom.setErrorFileName(tmp.getRoot() + "/in.err");
		dom.setOutputFileName(tmp.getRoot() + "/in.out");
		FieldBean field = new FieldBean();
		field.setRuleName("NOSUCHRULE");
		dom.addToFieldList(field);
		try {
			// The constructor alone must throw FatalValidationException, because NOSUCHRULE yields
			// no validator.
			new BeanRuleMapping(dom);
			fail("no FatalValidationException");
		} catch (FatalValidationException expected) {
		}
	}
}
