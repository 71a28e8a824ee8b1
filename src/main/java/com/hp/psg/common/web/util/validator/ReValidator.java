/*
 * Keeps one process-wide validation configuration and applies it on the server and in generated
 * browser script. configure parses an XML rule file with Digester, which builds a RuleBean of
 * regexp aliases and form beans and hands results back through setRuleBean, addRegExpBean and
 * addActionFormValidatorBean. During that parse PropertyBean.setRegexp calls the static regexp
 * helpers to expand $ aliases. actionErrors checks a Struts form's properties against the rules
 * for its class. jsValidate emits a cached JavaScript validate function built from the same rules.
 * The static entry points lock a shared object around the singleton.
 */
package com.hp.psg.common.web.util.validator;

import com.hp.psg.common.beans.CommonMsgs;

import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

import javax.servlet.jsp.PageContext;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.digester.Digester;
import org.apache.regexp.RE;
import org.apache.struts.action.ActionForm;

/**
 * ReValidator is the main object of revalidator package,
 * it store all the configuraiton: form, ficlds association
 * revalidation order.
 *
 */

public class ReValidator {

  /////////////////
  // ATTRIBUTES  //
  /////////////////
  // Rule Bean
  protected RuleBean rules;
  // trace
  static int debug = 0;
  // Digester
  protected Digester digester  = null;
  // js cache
  protected Hashtable jsCached = new Hashtable();
  // singleton
  protected static volatile ReValidator instance;
  /**
   * Guards singleton creation, configuration and the regexp helpers; Java monitors are reentrant,
   * so helpers reached from setters during a configure parse can take it again on the same thread.
   */
  protected static Object  lock = new Object();
  // digeste parsing
  protected String[] registrations = {"", "validator.dtd"};


  //////////////
  // METHODES //
  //////////////
  /**
   * Avoid public constructor
   */
  private ReValidator() {
    // Starts with a fresh RuleBean so rules is non-null before any configure call.
    this.rules = new RuleBean();
  }

  /**
   * Set the debugging level
   */
  public static void setDebug(int debug) {
    synchronized(lock) {
      ReValidator.getInstance().setTrace(debug);
    }
  }

  /**
   * Set the debugging level
   */
  protected void setTrace(int debug) {
    // debug is static, so this sets the level for every caller; trace reads it and each new
    // Digester copies it.
    this.debug = debug;
  }

  /**
   * according singleton we must get our object in a static way
   */
  protected static ReValidator getInstance () {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built
    // instance, and the second check inside the lock stops two threads from both creating one.
    if (instance != null) {
      return instance;
    }
    synchronized(lock) {
      if ( instance == null ) {
        instance = new ReValidator();
      }
    }
    return instance;
  }

/**
 * this method must be call one time, it read file and store
   * comuration as singleton.
   * @id String filename of xml file
   */
  public static void configure(String file) {
    synchronized(lock) {
      // Each call builds a new Digester and parses into the same singleton; a parse failure is
      // printed and swallowed, leaving the rules in whatever state the parse reached.
      ReValidator.getInstance().retriveMap(file);
    }
  }
/**
 * this method must be call one time, it read stream and store
   * comuration as singleton.
   */
  public static void configure(InputStream input) {
    synchronized(lock) {
      ReValidator.getInstance().retriveMap(input);
    }
  }

  /**
   * it read our configuration reources files
   * @id String filename of xml file
   */
  protected void retriveMap(String file) {
    digester = initXmlMapper();
    retriveMap(digester, file);
  }
  /**
   * it read our configuration from a stream
   */
  protected void retriveMap(InputStream input) {
    digester = initXmlMapper();
    retriveMap(digester, input);
  }
  /**
   * it read our configuration reources files
   * @id String filename of xml file
   */
  protected void retriveMap(Digester digester, String file) {
    InputStream input = null;
    try {
      // The name is resolved as a class path resource through this class's loader; a missing
      // resource yields a null stream, and any failure during parse is printed and swallowed.
      input = this.getClass().getClassLoader().getResourceAsStream(file);
      digester.parse(input);
    } catch (Throwable e) {
      e.printStackTrace();
      return;
    } finally {
      if ( input != null) {
        input      = null;
      }
    }
  }
  /**
   * it read our configuration from a stream
   */
  protected void retriveMap(Digester digester, InputStream input) {
    try {
      digester.parse(input);
    } catch (Throwable e) {
      e.printStackTrace();
      return;
    } finally {
      if ( input != null) {
        input      = null;
      }
    }
  }


  /////////////
  // DIGESTER
  /////////////

  /**
   * Initialize the Digester instance to be used for parsing.
   */

  private String ruleBeanClass           = "com.hp.psg.common.web.util.validator.RuleBean";
  private String regExpBeanClass         = "com.hp.psg.common.web.util.validator.RegExpBean";
  private String formBeanClass           = "com.hp.psg.common.web.util.validator.ActionFormValidatorBean";
  private String propertyBeanClass       = "com.hp.psg.common.web.util.validator.PropertyBean";

  private Digester initXmlMapper() {

    Digester digester = new Digester();
    // The validator itself sits at the bottom of the Digester stack, so the top-level SetNext rule
    // calls its setRuleBean.
    digester.push(this);
    digester.setDebug(debug);
    digester.setValidating(false);
    // Configure the parser with detail of private/pulic IDs for DTDs we use
    for (int i = 0; i < registrations.length; i += 2) {
      // registrations is read as pairs of public ID and DTD resource name; a pair is registered
      // only when the resource is found beside this class.
      URL url = this.getClass().getResource(registrations[i + 1]);
      if (url != null) {
        digester.register(registrations[i], url.toString());
      }
    }

    // Configure the processing rules

    digester.addObjectCreate("form-rules", ruleBeanClass, "className");
    digester.addSetProperties("form-rules");
    // The rule set is handed over after the first regexp, so the form beans below can use its
    // aliases, and again at the end, for form rules without regexps.
    digester.addSetNext("form-rules", "setRuleBean", ruleBeanClass);
    digester.addSetNext("form-rules/regexps/regexp", "setRuleBean", ruleBeanClass);
    digester.addSetProperty("form-rules/set-property",
                            "property", "value");

    digester.addObjectCreate("form-rules/regexps/regexp",
                             regExpBeanClass, "className");
    digester.addSetProperties("form-rules/regexps/regexp");
    digester.addSetNext("form-rules/regexps/regexp",
                        "addRegExpBean", regExpBeanClass);
    digester.addSetProperty("form-rules/regexps/regexp/set-property",
                            "property", "value");

    digester.addObjectCreate("form-rules/form-beans/form-bean",
                             formBeanClass, "className");
    digester.addSetProperties("form-rules/form-beans/form-bean");
    digester.addSetNext("form-rules/form-beans/form-bean",
                        "addActionFormValidatorBean", formBeanClass);
    digester.addSetProperty("form-rules/form-beans/form-bean/set-property",
                            "property", "value");

    digester.addObjectCreate("form-rules/form-beans/form-bean/property",
                             propertyBeanClass, "className");
    // SetProperties calls setters by attribute name, so a regexp attribute goes through
    // PropertyBean.setRegexp and is alias-expanded at parse time against the rules the validator
    // holds at that moment.
    digester.addSetProperties("form-rules/form-beans/form-bean/property");
    // addPropertyBeans throws for a property with no name, message or regexp, which aborts the
    // parse; retriveMap then prints the error and keeps what was loaded so far.
    digester.addSetNext("form-rules/form-beans/form-bean/property",
                        "addPropertyBeans", propertyBeanClass);
    digester.addSetProperty("form-rules/form-beans/form-bean/property/set-property",
                            "property", "value");

    return digester;
  }

  /**
   * Replace the rule set.
   */
  public void setRuleBean(RuleBean ruleBean) {
    // Replaces rather than merges the whole rule set.
    this.rules = ruleBean;
  }

  /**
   * Add a RegExBean.
   */
  public void addRegExpBean(RegExpBean regExpBean) throws ReValidatorException {
    this.rules.addRegExpBean(regExpBean);
  }
  public void addActionFormValidatorBean(ActionFormValidatorBean actionFormValidatorBean) throws ReValidatorException {
    this.rules.addActionFormValidatorBean(actionFormValidatorBean);
  }

  protected static void trace(Object obj) {
    // Prints only when the debug level is above zero; obj must be non-null.
    if ( debug > 0 )
      System.out.println(obj.toString());
  }


  //////////////
  // REGEXP   //
  //////////////

  public static String computeRegExp(String regexp) {
    synchronized (lock) {
      return ReValidator.getInstance()._computeRegExp(regexp);
    }
  }
  public static int countRegistredRegExp(String regexp) {
    synchronized (lock) {
      return ReValidator.getInstance()._countRegistredRegExp(regexp);
    }
  }
  protected static String getMessage(String regexp) {
    synchronized (lock) {
      return ReValidator.getInstance()._getMessage(regexp);
    }
  }

  /**
   * Splits on $ while keeping the $ tokens, and counts tokens that are whole registered alias
   * names. Example: if digits is registered, "$digits" counts 1 and "$digits$digits" counts 2, but
   * "$digits+" yields the token digits+ and counts 0.
   */
  protected int _countRegistredRegExp(String regexp) {
    int i=0;
    java.util.StringTokenizer token = new java.util.StringTokenizer(regexp,"$",true);
    while ( token.hasMoreElements() ) {
      String tmp = token.nextToken();
      trace("Search "+tmp);
      RegExpBean regExp = rules.findRegExpBean(tmp);
      if ( regExp != null ) {
        i++;
      }
    }
    trace("found "+i+" regexp");
    return i;
  }


  /**
   * Each token is split into its leading letters (the alias) and the rest from the first
   * non-letter. A found alias replaces the $ just appended by the alias value followed by the
   * rest, and other tokens are copied unchanged. Example: with alias digits valued [0-9], and the
   * $ token itself matching no alias, "$digits+" becomes "[0-9]+".
   */
  protected String _computeRegExp(String regexp) {
    String res = "";
    java.util.StringTokenizer token = new java.util.StringTokenizer(regexp,"$",true);
    while ( token.hasMoreElements() ) {
      String tmp = token.nextToken();
      String alias  = "";
      String reste  = "";
      for (int i=0; i<tmp.length(); i++) {
        char c = tmp.charAt(i);
        if ( c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' )
          alias += c+"";
        else {
          reste = tmp.substring(i, tmp.length());
          i = tmp.length();
        }
      }
      trace("Search ["+tmp+"] = ["+alias+"] + ["+reste+"]");
      RegExpBean regExp = rules.findRegExpBean(alias);
      if ( regExp != null ) {
        trace("found "+alias);
        try {
          // The substring drops the $ appended from the previous token; when res is still empty,
          // substring(0,-1) throws and the catch appends without dropping anything.
          res = res.substring(0,res.length()-1)+regExp.getValue()+reste;
        } catch (Exception e) {
          res += regExp.getValue()+reste;
        }
        trace("get res= ["+res+"]");
      } else {
        res = res+tmp;
      }
    }
    trace("realtype= "+res);
    return res;
  }

  protected String _getMessage(String regexp) {
    String res = "";
    // Here $ is a plain delimiter that is not returned, so each piece is looked up whole:
    // registered aliases contribute their message and other pieces are copied as text.
    java.util.StringTokenizer token = new java.util.StringTokenizer(regexp,"$");
    while ( token.hasMoreElements() ) {
      String tmp = token.nextToken();
      trace("Search "+tmp);
      RegExpBean regExp = rules.findRegExpBean(tmp);
      if ( regExp != null ) {
        trace("found "+tmp);
        res += regExp.getMessage();
      } else {
        res += tmp;
      }
    }
    trace("message= "+res);
    return res;
  }

  ///////////////
  // PROCEED   //
  ///////////////

  public static CommonMsgs actionErrors(ActionForm form, CommonMsgs errors) throws Exception {
    // Rules are found by the form's fully qualified runtime class name; a form with no rules
    // throws NullPointerException.
    String type                           = form.getClass().getName();
    ReValidator                validator  = ReValidator.getInstance();
    ActionFormValidatorBean actionForm    = validator.rules.findActionFormValidatorBean(type);
    if (actionForm==null) {
      throw new NullPointerException("ActionFormValidatorBean["+type+"] not found.");
    }
    String[] names = actionForm.propertyBeans.findPropertyBeans();

        // Walks names in reverse of the map's key order. An empty or null value skips the regexp
        // check, so optional fields pass, while notnull fields get the fixed Required field
        // message.
        for (int i = names.length - 1; i >= 0; i--) {
            try {
                PropertyBean p    = actionForm.propertyBeans.findPropertyBean(names[i]);
                String name       = p.getName();
                boolean notnull   = p.getNotnull();
                String regexp     = p.getRegexp();
                String error      = p.getMessage();
                // A property the form lacks makes getProperty throw, and the catch below rethrows
                // it as a RuntimeException carrying only the exception's text.
                Object o    = PropertyUtils.getProperty(form, name);
                String val  = (o == null) ? null : o.toString();
                String title      = p.getTitle();
                if (title == null) {
                    title = "";
                }
                if (notnull && ((val == null) || (val.equals("")))) {
                    errors.add(name, title, "Required field");
                } else if (!((val == null) || (val.equals(""))) && !match(val, regexp)) {
                    errors.add(name, title, error);
                }
            } catch (Exception e) {
        throw new RuntimeException(e.toString());
            }
        }
    return errors;
  }


  protected static boolean match(String str, String regexp) throws org.apache.regexp.RESyntaxException {
    try {
      // A pattern that fails to compile is printed and counted as a non-match, so a non-empty
      // value gets the rule's error message.
      RE reg = new RE(regexp);
      return reg.match(str);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  ///////////////
  // JAVASCRIPT   //
  ///////////////



  public static String jsValidate(PageContext         pageContext,
                                  ActionForm           form)
      throws Exception {
      ReValidator         validator  = ReValidator.getInstance();
    // Output is cached per form class for the life of the singleton, so rules loaded by a later
    // configure do not reach classes already rendered.
    if ( validator.jsCached.containsKey(form.getClass().getName()) ) {
      return (String)validator.jsCached.get(form.getClass().getName());
    }
    String function = "";
      function += "\n";
      function += "<script language=\"javascript1.1\">\n";
      function += "\n";
      function += "function testField(value, regexp) {\n";
      function += "\tif ( value != \"\" && value != null) {\n";
      function += "\t\tvar myRe = regexp.exec(value);\n";
      function += "\t\tif ( !myRe ) {\n";
      function += "\t\t\treturn false;\n";
      function += "\t\t} else { \n";
      function += "\t\t\treturn true;\n";
      function += "\t\t}\n";
      function += "\t}\n";
      function += "\treturn true;\n";
      function += "}\n";
      function += "\n";
      function += "function validate(form) {\n";
      function += "\n";
      function += "\tvar text=\"\"; \n";
    function += "\tvar i=0; \n";
    function += "\tvar composant; \n";
    function += "\tvar toTest; \n";
    function += "\tvar value; \n";
    function += "\t\n";
    // The script walks form elements by index until one is missing, and tests a radio button only
    // when it is checked.
    function += "\twhile (form[i]!=null) { \n";
      function += "\n";
    function += "\t\tcomposant = form[i];\n";
    function += "\t\ttoTest = false;\n";
    function += "\t\tvalue = null;\n";
    function += "\t\tvalue = composant.value\n";
      function += "\t\tproperty = composant.name\n";
      function += "\n";
      function += "\t\tif ( composant.type == \"radio\") {\n";
      function += "\t\t\tif ( composant.checked ) {\n";
      function += "\t\t\t\ttoTest = true;\n";
      function += "\t\t\t}\n";
    function += "\t\t} else {\n";
      function += "\t\t\ttoTest=true;\n";
      function += "\t\t}\n";
    function += "\n";
    function += "\t\tif ( toTest ) {\n";

      String type                           = form.getClass().getName();
      ActionFormValidatorBean actionForm    = validator.rules.findActionFormValidatorBean(type);
      // A class with no rules returns an empty string before anything is cached, so the lookup
      // repeats on every call.
      if ( actionForm == null ) {
        return "";
      }
      String[] names = actionForm.propertyBeans.findPropertyBeans();

      // Each rule becomes an if on the element name; a notnull rule adds a required check and puts
      // the regexp test in its else branch.
      for (int i=0; i<names.length; i++) {
        PropertyBean p    = actionForm.propertyBeans.findPropertyBean(names[i]);
        String name       = p.getName();
        String title      = p.getTitle();
        if ( title == null || title.equals("") ) {
          // Example: firstName becomes "first name".
          title         = toWord(name);
        }
        boolean notnull   = p.getNotnull();
        String regexp     = p.getRegexp();
        String error      = p.getMessage();
        // Tags are stripped from the message because it is shown in a plain JavaScript alert.
        String alert      = title+": "+removeHtml(error);
        String field      = "value";
        function += "\t\t\tif ( property == \""+p.getName()+"\" ) {\n";
        if ( notnull ) {
          String alertnull  = title+": required field";
          function += "\t\t\t\tif ( value == \"\" || value == null )\n\t\t\t\t\ttext += (\""+alertnull+".\\n\");\n";
          function += "\t\t\t\telse\n";
        }
        function += test(field, regexp, alert);
        function += "\t\t\t}\n";
      }
      function += "\t\t}\n";
    function += "\n";
    function += "\n";
    function += "\t\ti++;\n";
    function += "\t}\n";
    function += "\n";
    function += " if ( text == \"\" ) return true;\n";
    function += " alert(\"Please correct following errors:\\n\\n\" + text);\n";
    function += " return false;\n";
    function += "}\n";
    function += "</script>\n";

    validator.jsCached.put(form.getClass().getName(), function);

    return function;

  }

  protected static String  test(String variable, String regexp, String msg) {
    String tst = "";
    // The regexp is placed between slashes as a JavaScript literal and the message inside double
    // quotes, both exactly as given.
    tst += "\t\t\t\tif ( !testField("+variable+",/"+regexp+"/) )\n\t\t\t\t\ttext += (\""+msg+".\\n\")\n";
    return tst;
  }
  protected static String  removeHtml(String str) {
    if ( str == null) {
      return "";
    }
    trace("removeHtml "+str);
    String clean = "";
    boolean tag = false;
    // Characters from each < through the next > are dropped; example: "<b>Bad</b> date" gives "Bad
    // date".
    for (int i=0; i<str.length(); i++) {
      char c = str.charAt(i);
      if ( c == '<' ) {
        tag = true;
      } else if ( c == '>' ) {
        tag = false;
      } else if ( !tag ) {
        clean += c;
      }
    }
    return clean;
  }
  protected static String  toWord(String str) {
    if ( str == null) {
      return "";
    }
    trace("toWord "+str);
    String clean = "";
    boolean tag = false;
    for (int i=0; i<str.length(); i++) {
      // A space goes before each upper-case letter and the result is lower-cased, so a leading
      // capital gives a leading space: Name becomes " name".
      if ( Character.isUpperCase(str.charAt(i)) ) {
        clean += " "+str.charAt(i);
      } else {
        clean += str.charAt(i);
      }
    }
    return clean.toLowerCase();
  }

}
