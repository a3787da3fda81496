package com.pridaria.messaging.util.pdas.xml;

import com.pridaria.GenericException;
import com.pridaria.messaging.IFieldGroup;
import com.pridaria.messaging.IFieldGroupList;
import com.pridaria.messaging.IMessage;
import com.pridaria.messaging.util.pdas.PDasMessageFactory;
import com.pridaria.messaging.util.pdas.PStream;

import java.io.ByteArrayInputStream;
import java.util.Stack;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.AttributeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import uk.co.wilson.xml.MinML;

/**
 * Parser to convert XML formed data into PDAS messages.
 */
public class PXmlParser extends MinML {

	/**
	 * Parse state lives in instance fields, so one instance handles only one fromXml call at a
	 * time.
	 */
	private Log moLog = LogFactory.getLog(PXmlParser.class);

	/** The Constant WS. */
	public static final String WS = " \t\n\r";

	/** The Constant TAG_ROOT. */
	public static final String TAG_ROOT = "fxmsg";

	/** The Constant TAG_MESSAGE. */
	public static final String TAG_MESSAGE = "m";

	/** The Constant TAG_FIELD. */
	public static final String TAG_FIELD = "f";

	/** The Constant TAG_GROUP. */
	public static final String TAG_GROUP = "g";

	/** The Constant TAG_LIST. */
	public static final String TAG_LIST = "l";

	/** The Constant ATTR_VERSION. */
	public static final String ATTR_VERSION = "v";

	/** The Constant ATTR_NAME. */
	public static final String ATTR_NAME = "n";

	/** The Constant ATTR_TYPE. */
	public static final String ATTR_TYPE = "t";

	/** The Constant TYPE_LONG. */
	public static final String TYPE_LONG = "l";

	/** The Constant TYPE_INTEGER. */
	public static final String TYPE_INTEGER = "i";

	/** The Constant TYPE_DOUBLE. */
	public static final String TYPE_DOUBLE = "d";

	/** The Constant TYPE_STRING. */
	public static final String TYPE_STRING = "s";

	/** The stack of field group lists being parsed. */
	private Stack mFieldGroupListEnvelopStack;

	/** The m b inside f. */
	private boolean mbInsideF;

	/** The m b inside g. */
	private boolean mbInsideG;

	/** The m b inside l. */
	private boolean mbInsideL;

	/** The ms fld name. */
	private String msFldName;

	/** The ms fld type. */
	private String msFldType;

	/** The m messages. */
	Vector mMessages;

	/** The stack of field groups being parsed. */
	Stack mStkFieldGroup;

	/** The m data chars. */
	private StringBuffer mDataChars;

	/** The ms data format. */
	private String msDataFormat;
	
	/**Constructor*/
	public PXmlParser(String aDataFormat) {
		super(256, 128);

		// The root's v attribute must equal this format, so a null argument means only v='pdas' is
		// accepted.
		if (aDataFormat != null) {
			msDataFormat = aDataFormat;
		} else {
			msDataFormat = "pdas";
		}
	}

	/**
	 * Parses XML data into messages.
	 * 
	 * @param aXml
	 *            the XML data
	 * 
	 * @return parsed messages, or null if there are none
	 * 
	 * @exception GenericException
	 *                exception
	 */
	public Vector fromXml(PStream aXml) throws GenericException {
		Vector pMessages = null;
		byte[] buffer;

		// Fresh state for every call, so nothing from an earlier parse leaks into this one.
		mMessages = new Vector();

		mStkFieldGroup = new Stack();
		mFieldGroupListEnvelopStack = new Stack();

		mDataChars = new StringBuffer();

		try {
			buffer = aXml.getBuffer();
			if (moLog.isDebugEnabled()) {
				String sPresntation = new String(buffer, 0, aXml.getDataLen());
				moLog.debug("Parsing:\n" + sPresntation);
			}
			parse(new InputSource(new ByteArrayInputStream(buffer, 0,
					aXml.getDataLen())));
		} catch (Exception e) {
			moLog.error("Exception of xml formed message parsing:", e);
			throw new GenericException(
					"Exception of xml formed message parsing: "
							+ e.getClass().getName() + " " + e.getMessage(), e);
		} // end of try-catch

		if (mMessages.size() > 0) {
			pMessages = mMessages;
		} // end of if ()

		// Drop the references so the parsed messages are held only by the caller.
		mDataChars = null;
		mStkFieldGroup = null;
		mFieldGroupListEnvelopStack = null;
		mMessages = null;

		return pMessages;
	}

	/**
	 * Override start of reponse element.
	 * 
	 * @param asLocalName
	 *            local name of start of response element
	 * @param aAtts
	 *            attributes of started element
	 * 
	 * @exception SAXException
	 *                SAXException
	 */
	public void startElement(String asLocalName, AttributeList aAtts)
			throws SAXException {
		// Text is reset at every start tag, so the buffer holds only the text of the innermost
		// field.
		mDataChars.setLength(0);

		if (moLog.isDebugEnabled()) {
			moLog.debug("start " + asLocalName);
		} // end of if ()

		// A missing v attribute fails the same way as a wrong one.
		if (TAG_ROOT.equals(asLocalName)) {
			// valide pdas version
			boolean bVer = false;
			String sAttr = aAtts.getValue(ATTR_VERSION);
			if (sAttr != null) {
				bVer = msDataFormat.equals(sAttr);
			} // end of if ()

			if (!bVer) {
				throw new SAXException("Received data format is not supported.");
			} // end of if ()

		} else if (TAG_MESSAGE.equals(asLocalName)) {
			IMessage pMessage = PDasMessageFactory.getInstance()
					.createMessage(null, null);
			mMessages.add(pMessage);

		} else if (TAG_FIELD.equals(asLocalName)) {
			// <f n='MsgType' t='i'>37</f>

			if (!mbInsideF) {
				String sAttr = aAtts.getValue(ATTR_NAME);

				if (sAttr != null) {
					mbInsideF = true;
					msFldName = sAttr;

					sAttr = aAtts.getValue(ATTR_TYPE);
					if (sAttr != null) {
						msFldType = sAttr;
					} else {
						// A field without t is stored as a string, e.g. <f n='MsgType'>37</f>
						// stores the text "37".
						msFldType = TYPE_STRING;
					} // end of else
				} // end of if ()
			} // end of if ()

		} else if (TAG_LIST.equals(asLocalName)) {
			// <l n='ListName'>
			String sAttr = aAtts.getValue(ATTR_NAME);

			if (sAttr != null) {
				mbInsideL = true;

				mFieldGroupListEnvelopStack
						.push(new FieldGroupListEnvelop(sAttr, PDasMessageFactory
								.getInstance().createFieldGroupList()));
			} // end of if ()
		} else if (TAG_GROUP.equals(asLocalName)) {
			// <g>
			mbInsideG = true;
			IFieldGroup pFieldGroup = PDasMessageFactory.getInstance()
					.createFieldGroup();
			// Groups nest, and fields go to the innermost open group.
			mStkFieldGroup.push(pFieldGroup);

		} else {
			throw new SAXException(
					"Incorect response format. Unexpected tag in response");
		}
	}

	/**
	 * Override end of reponse FIX or PDasMessage element.
	 * 
	 * @param asLocalName
	 *            local name of end of response element
	 * 
	 * @exception SAXException
	 *                SAXException
	 */
	public void endElement(String asLocalName) throws SAXException {
		String sDataChars = mDataChars.toString().trim();

		if (moLog.isDebugEnabled()) {
			moLog.debug("end " + asLocalName);
		} // end of if ()

		if (TAG_FIELD.equals(asLocalName)) {
			IFieldGroup pFieldGroup = null;

			if (mbInsideF) {

				// A field belongs to the innermost open group, or to the last message when no
				// group is open.
				if (mStkFieldGroup.size() > 0) {
					pFieldGroup = (IFieldGroup) mStkFieldGroup.peek();
				} // end of if ()

				if (pFieldGroup == null) {
					pFieldGroup = (IFieldGroup) mMessages.lastElement();
				} // end of if ()

				if (pFieldGroup != null) {

					// Whitespace-only text sets no value at all, so the field stays absent rather
					// than empty.
					if (sDataChars.length() > 0) {
						// A number that does not parse throws NumberFormatException, which aborts
						// the whole parse.
						if (TYPE_DOUBLE.equals(msFldType)) {
							pFieldGroup.setValue(msFldName, Double
									.parseDouble(mDataChars.toString()));
						} else if (TYPE_LONG.equals(msFldType)) {
							pFieldGroup.setValue(msFldName, Long
									.parseLong(sDataChars));
						} else if (TYPE_INTEGER.equals(msFldType)) {
							pFieldGroup.setValue(msFldName, Integer
									.parseInt(sDataChars));
						} else {
							pFieldGroup.setValue(msFldName, mDataChars
									.toString());
						}
					} // end of if ()

					mbInsideF = false;
				} // end of if ()

			} // end of if ()

		} else if (TAG_GROUP.equals(asLocalName)) {
			// The closed group is added to the innermost open list; its fields were already set
			// while it was on the stack.
			IFieldGroup pFieldGroup2Save = (IFieldGroup) mStkFieldGroup.pop();

			FieldGroupListEnvelop pFieldGroupListHolder = (FieldGroupListEnvelop) mFieldGroupListEnvelopStack
					.peek();

			if (pFieldGroup2Save != null && pFieldGroupListHolder != null) {
				pFieldGroupListHolder.mFieldGroupList.put(pFieldGroup2Save);
			} // end of if ()

			mbInsideG = false;

		} else if (TAG_LIST.equals(asLocalName)) {
			// The list's own groups were popped at their end tags, so the stack top is now the
			// group that encloses the list.
			IFieldGroup pFieldGroup = null;
			FieldGroupListEnvelop pFieldGroupListHolder = (FieldGroupListEnvelop) mFieldGroupListEnvelopStack
					.pop();

			if (mStkFieldGroup.size() > 0) {
				pFieldGroup = (IFieldGroup) mStkFieldGroup.peek();
			} // end of if ()

			if (pFieldGroup == null) {
				pFieldGroup = (IFieldGroup) mMessages.lastElement();
			} // end of if ()

			if (pFieldGroup != null && pFieldGroupListHolder != null) {
				// The list becomes a value of the enclosing group or message under the list's n
				// attribute.
				pFieldGroup.setValue(pFieldGroupListHolder.msName,
						pFieldGroupListHolder.mFieldGroupList);
			} // end of if ()

			mbInsideL = false;
		}
	}

	/**
	 * Override data reponse element. Collects characters only inside a field.
	 * 
	 * @param aCh
	 *            characters
	 * @param aiStart
	 *            start position in the array
	 * @param aiLength
	 *            number of characters to use
	 */
	public void characters(char[] aCh, int aiStart, int aiLength) {

		if (mbInsideF) {
			mDataChars.append(aCh, aiStart, aiLength);
		} // end of if ()
	}

	/** Holds a named field group list while its list element is parsed. */
	private class FieldGroupListEnvelop {
		
		/**Constructor*/
		FieldGroupListEnvelop(String asName, IFieldGroupList aFieldGroupList) {
			mFieldGroupList = aFieldGroupList;
			msName = asName;
		}

		/** The ms name. */
		String msName;

		/** The m field group list. */
		IFieldGroupList mFieldGroupList;
	}

}
