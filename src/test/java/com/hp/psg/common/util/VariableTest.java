/*
 * Checks that substituteVariables replaces each $NAME with its value and doubles a single quote
 * inside it. A variable whose value is null turns its quoted placeholder into the bare word null.
 */
package com.hp.psg.common.util;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class VariableTest {

	@Test
	public void substitutesEachVariableDoublingQuotesAndNullingEmptyValues() {
		Vector vars = new Vector();
		vars.add(new Variable("NAME", "O'Neil"));
		vars.add(new Variable("ID", null));
		String sql = Variable.substituteVariables(vars, "select * from t where name = '$NAME' and id = '$ID'");
		assertEquals("select * from t where name = 'O''Neil' and id = null", sql);
	}
}
