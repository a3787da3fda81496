/*
 * Creates the Universal message, field, group and list objects behind IMessageFactory, and
 * converts messages to and from an XML text form. fromXml hands a PStream to a PXmlParser. toXml
 * writes an fxmsg wrapper with batchHead, then one m element for each job's request message, then
 * closes it with batchTail. The body of each m element comes from serializeFieldGroup, which walks
 * a group with its getFirst/getNext cursor and recurses into list fields. It writes the same
 * markup to either a PrintStream or a StringBuffer. The static initializer builds one shared
 * instance, which getInstance returns.
 */
package com.pridaria.messaging.util.pdas;

import com.pridaria.GenericException;
import com.pridaria.messaging.IField;
import com.pridaria.messaging.IFieldGroup;
import com.pridaria.messaging.IFieldGroupList;
import com.pridaria.messaging.IMessage;
import com.pridaria.messaging.IMessageFactory;
import com.pridaria.messaging.util.UniversalField;
import com.pridaria.messaging.util.UniversalFieldGroup;
import com.pridaria.messaging.util.UniversalFieldGroupList;
import com.pridaria.messaging.util.UniversalMessage;
import com.pridaria.messaging.util.pdas.statemachine.IJob;
import com.pridaria.messaging.util.pdas.xml.PXmlParser;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Vector;

public class PDasMessageFactory
  implements IMessageFactory
{

  public PDasMessageFactory() {
  }
    
    /**
     * Returns singleton of message factory
     * @return message factory
     */
    public static PDasMessageFactory getInstance() {
        // The instance is built once in the static initializer, so every caller of this method
        // gets the same object. The public constructor still allows separate instances.
        return cPDasMessageFactory;
    }

  /**
   * Creates the message
   * @param aSessionID session ID
   * @param aMsgType message type
   * @return created message
   */
  public IMessage createMessage(String aSessionID, String aMsgType) {
    return new UniversalMessage(aSessionID, aMsgType);
  }

  /**
   * Creates field group
   * @return created field group
   */
  public IFieldGroup createFieldGroup() {
    return new UniversalFieldGroup();
  }

  /**
   * Creates field group list
   * @return created field group list
   */
  public IFieldGroupList createFieldGroupList() {
    return new UniversalFieldGroupList();
  }

  /**
   * Creates the message
   * @param aMsgType message type
   * @return created message
   */
  public IMessage createMessage(String aMsgType) {
    // Passes null as the session ID to the two-argument form.
    return createMessage(null, aMsgType);
  }

    /**
     * Creates message from fieldgroup
     * @param fg all the contents of the message
     * @return created message
     */
    public IMessage createMessage(IFieldGroup fg) {
        return new UniversalMessage(fg);
    }

  /**
   * Creates field
   * @return created field
   */
  public IField createField() {
    return new UniversalField();
  }

  /**
   * Writes only the opening fxmsg tag, with aDataFormat as its v attribute; for example "pdas"
   * gives <fxmsg v="pdas">. batchTail must be called after the messages to close the element. Each
   * call wraps os in a new PrintStream.
   */
  public static void batchHead(OutputStream os, int aMessages, String aDataFormat) {
    PrintStream ps = new PrintStream(os);
    ps.print("<fxmsg v=\"" + aDataFormat + "\">");
  }

  public static void batchTail(OutputStream os) {
    PrintStream ps = new PrintStream(os);
    ps.print("</fxmsg>");
  }

  /**
   * checks whether the string contains XML markup symbols (i.e. & or <)
   */
  public static boolean hasMarkupSymbols(String aData) {
    // Only these two characters count. A null aData throws NullPointerException here.
    if (aData.indexOf((int)'<') >= 0) {
      return true;
    }
    if (aData.indexOf((int)'&') >= 0) {
      return true;
    }
    return false;
  }

  /**
   * Package-visible and not final, so code in this package can replace the instance that
   * getInstance returns.
   */
  static PDasMessageFactory cPDasMessageFactory;

  static {
    cPDasMessageFactory = new PDasMessageFactory();
  }

    /**
     * Converts incoming aXml into vector of messages
     * @param aXml         PStream to be parsed
     * @param aDataFormat  data format, e.g. PDasConstants.DEFAULT_DATA_FORMAT
     * @return vector of messages
     * @throws GenericException in case of parse error
     */
    public static Vector fromXml(PStream aXml, String aDataFormat) throws GenericException {
        // A new parser is built for each call, so no parser state is carried over between calls.
        PXmlParser pParser = new PXmlParser(aDataFormat);
        return pParser.fromXml(aXml);
    }

    /**
     * Serializes aJobs to aXml
     * @param aJobs      vector of jobs (should be not null!)
     * @param aXml       output PStream
     * @param aDataFormat  data format, e.g. PDasConstants.DEFAULT_DATA_FORMAT
     * @return true if success
     */
    public static boolean toXml(PStream aXml, Vector aJobs, String aDataFormat) {
        // aJobs must not be null. An empty vector still produces a complete wrapper with nothing
        // inside it. Each element is cast to IJob, so any other element type throws
        // ClassCastException. The method always returns true.
        batchHead(aXml, aJobs.size(), aDataFormat);
        for (int i = 0; i < aJobs.size(); i++) {
            IJob aJob = (IJob) aJobs.get(i);
            // Only each job's request message is written. The PStream overload wraps aXml in a
            // fresh PrintStream and flushes it after each message.
            serializeMessage(aJob.getRequest(), aXml);
        }
        batchTail(aXml);
        return true;
    }

    public static void serializeMessage(IMessage aMessage, PStream aPs) {
        // PStream extends ByteArrayOutputStream, so a PrintStream can wrap it. The flush below
        // pushes the message bytes into the PStream before the method returns.
        PrintStream ps = new PrintStream(aPs);
        ps.print("<m t=\"" + aMessage.getMsgType() + "\" q=\"0\">");
        serializeFieldGroup(aMessage, ps);
        // println ends each message with a line separator, so a batch has one message per line.
        // The StringBuffer form appends no separator.
        ps.println("</m>");
        ps.flush();
    }

    /**
     * Builds the same markup as the stream forms, but into aBuff, with no trailing line separator
     * and no flush.
     */
    public static void serializeMessage(IMessage aMessage, StringBuffer aBuff) {
        aBuff.append("<m t=\"");
        aBuff.append(aMessage.getMsgType());
        aBuff.append("\" q=\"0\">");
        serializeFieldGroup(aMessage, aBuff);
        aBuff.append("</m>");
    }

    public static void serializeMessage(IMessage aMessage, PrintStream ps) {
        ps.print("<m t=\"" + aMessage.getMsgType() + "\" q=\"0\">");
        serializeFieldGroup(aMessage, ps);
        ps.println("</m>");
        ps.flush();
    }

    /**
     * Moves the group's getFirst/getNext cursor, and moves each nested list's cursor the same way.
     * Null-valued fields are skipped and leave no element. Strings become plain f elements. Ints,
     * longs and doubles add t="i", t="l" or t="d". A list becomes an l element with one g per
     * contained group. Any other datatype falls back to an untyped f element holding its string
     * value.
     */
    protected static void serializeFieldGroup(IFieldGroup aGroup, PrintStream aPs) {
        for( IField entry = aGroup.getFirst(); entry != null; entry = aGroup.getNext() ) {
            String key = entry.getName();
            if( entry.isNullValue() ) {
                continue;
            }
            if( IField.DATATYPE_STRING.equals(entry.getDatatype()) ) {
                String val = entry.getValueString();
                // Values containing < or & go inside CDATA. A ]]> in the value would end the
                // section early, so it is split across two sections. For example, a]]>&b is
                // written as <![CDATA[a]]]]><![CDATA[>&b]]>, which a parser reads back as a]]>&b.
                if( hasMarkupSymbols(val) ) {
                    aPs.print("<f n=\"" + key + "\">" + "<![CDATA[" + val.replace("]]>", "]]]]><![CDATA[>") + "]]>" + "</f>");
                }
                else {
                    // Without < or &, the value is written as text exactly as getValueString
                    // returns it.
                    aPs.print("<f n=\"" + key + "\">" + val + "</f>");
                }
            }
            else
                if( IField.DATATYPE_LIST.equals(entry.getDatatype()) ) {
                    aPs.print("<l n=\"" + key + "\">");
                    // getValueList() is called again at every step, so the walk depends on it
                    // returning the same list object whose cursor getNext advances.
                    for( IFieldGroup field = entry.getValueList().getFirst(); field != null; field = entry.getValueList().getNext() ) {
                        aPs.print("<g>");
                        // Recursion handles nesting to any depth. Each level adds a g wrapper
                        // inside its l element.
                        serializeFieldGroup(field, aPs);
                        aPs.print("</g>");
                    }
                    aPs.print("</l>");
                }
                else
                    if( IField.DATATYPE_INT.equals(entry.getDatatype()) ) {
                        aPs.print("<f n=\"" + key + "\" t=\"i\">" + entry.getValueString() + "</f>");
                    }
                    else
                        if( IField.DATATYPE_LONG.equals(entry.getDatatype()) ) {
                            aPs.print("<f n=\"" + key + "\" t=\"l\">" + entry.getValueString() + "</f>");
                        }
                        else
                            if( IField.DATATYPE_DOUBLE.equals(entry.getDatatype()) ) {
                                aPs.print("<f n=\"" + key + "\" t=\"d\">" + entry.getValueString() + "</f>");
                            }
                            else {
                                // Fallback for any datatype other than the five checked above,
                                // written with no t attribute.
                                aPs.print("<f n=\"" + key + "\">" + entry.getValueString() + "</f>");
                            }
        }
    }

    /**
     * Mirrors the PrintStream version element for element, so the two must be changed together
     * when the format changes.
     */
    protected static void serializeFieldGroup(IFieldGroup aGroup, StringBuffer aBuff) {
        for( IField entry = aGroup.getFirst(); entry != null; entry = aGroup.getNext() ) {
            String key = entry.getName();
            if( entry.isNullValue() ) {
                continue;
            }
            if( IField.DATATYPE_STRING.equals(entry.getDatatype()) ) {
                String val = entry.getValueString();
                if( hasMarkupSymbols(val) ) {
                    aBuff.append("<f n=\"");
                    aBuff.append(key);
                    aBuff.append("\"><![CDATA[");
                    aBuff.append(val.replace("]]>", "]]]]><![CDATA[>"));
                    aBuff.append("]]></f>");
                }
                else {
                    aBuff.append("<f n=\"");
                    aBuff.append(key);
                    aBuff.append("\">");
                    aBuff.append(val);
                    aBuff.append("</f>");
                }
            }
            else
                if( IField.DATATYPE_LIST.equals(entry.getDatatype()) ) {
                    aBuff.append("<l n=\"");
                    aBuff.append(key);
                    aBuff.append("\">");
                    for( IFieldGroup field = entry.getValueList().getFirst(); field != null; field = entry.getValueList().getNext() ) {
                        aBuff.append("<g>");
                        serializeFieldGroup(field, aBuff);
                        aBuff.append("</g>");
                    }
                    aBuff.append("</l>");
                }
                else
                    if( IField.DATATYPE_INT.equals(entry.getDatatype()) ) {
                        aBuff.append("<f n=\"");
                        aBuff.append(key);
                        aBuff.append("\" t=\"i\">");
                        aBuff.append(entry.getValueString());
                        aBuff.append("</f>");
                    }
                    else
                        if( IField.DATATYPE_LONG.equals(entry.getDatatype()) ) {
                            aBuff.append("<f n=\"");
                            aBuff.append(key);
                            aBuff.append("\" t=\"l\">");
                            aBuff.append(entry.getValueString());
                            aBuff.append("</f>");
                        }
                        else
                            if( IField.DATATYPE_DOUBLE.equals(entry.getDatatype()) ) {
                                aBuff.append("<f n=\"");
                                aBuff.append(key);
                                aBuff.append("\" t=\"d\">");
                                aBuff.append(entry.getValueString());
                                aBuff.append("</f>");
                            }
                            else {
                                aBuff.append("<f n=\"");
                                aBuff.append(key);
                                aBuff.append("\">");
                                aBuff.append(entry.getValueString());
                                aBuff.append("</f>");
                            }
        }
    }
}
