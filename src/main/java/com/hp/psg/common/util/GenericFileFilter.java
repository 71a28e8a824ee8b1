/*
 * Turns a shell-style wildcard pattern into a Perl5 regular expression once, then tests file names
 * against it for both java.io filter interfaces.
 */
package com.hp.psg.common.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 * File selector that accepts wildcard patterns, matched as Perl5 regular expressions.
 */
public class GenericFileFilter implements FileFilter, FilenameFilter {
  private final Pattern pattern;
  private final Perl5Matcher perl;

  public GenericFileFilter(String pattern) throws MalformedPatternException {
    // Convert basename to Perl 5 regex pattern
    int length = pattern.length();
    StringBuffer buffer = new StringBuffer(length + 8);

    // Letters and digits are copied as they are. '*' becomes .*, '?' becomes .? (zero or one
    // character), and any other character is escaped with a backslash. Example: *.txt becomes
    // .*\.txt.
    for (int i = 0; i < length; i++) {
      char c = pattern.charAt(i);
      if (!Character.isLetterOrDigit(c)) {
        switch (c) {
        case '*':
          buffer.append('.');
          break;

        case '?':
          buffer.append('.');
          break;

        default:
          buffer.append('\\');
          break;
        }
      }

      buffer.append(c);
    }

    PatternCompiler comp = new Perl5Compiler();
    this.pattern = comp.compile(buffer.toString());
    perl = new Perl5Matcher();
  }

  public boolean accept(File file) {
    // matches requires the whole name to fit the pattern, not just part of it.
    return file != null && perl.matches(file.getName(), this.pattern);
  }

  public boolean accept(File dir, String name) {
    return name != null && perl.matches(name, this.pattern);
  }
}
