package com.pelririo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * The java side of the Coroutine library.
 *
 * With the Coroutine object you describe a call to a function in a foreign dll.
 * Add arguments and then invoke the function. Use one of the answerAsXXX()
 * functions to get the return from the function.
 */

public class Coroutine
{
	// Shared instance used by the static helpers to reach the native methods.
	// It is created before MAXSTACKSIZE is set, so it has no room for arguments.
	static Coroutine worker = new Coroutine();
	static boolean IsMsJava = isMSJava();
	public static long duration = 0;

	// The fields below are read and written by the native code.
	public String library;
	public String routine;
	protected int numberOfParameters;
	protected int answer;
	protected int answerheigh;
	protected String answerString;
	static int MAXSTACKSIZE = 255;
	private static boolean loadedFlag = false;
	protected int errorFlag;
	protected int flag;
	protected ExternalObject parameters[];
	public static boolean is11 = false;
	public static boolean isMS = false;

	static boolean INITIALIZED = false;
	public static String loadError = "";

	protected String ieParamString;

	public static boolean ifInitialized()
	{
		return INITIALIZED;
	}

	public int ret;

	static public boolean isInitialized()
	{
		return INITIALIZED;
	}

	static public long GetVTableFor(long interfacePointer)
	{
		int i;
		long retLong = 0;
		ExternalObject extObj = new ExternalObject();
		extObj.setValue((int)interfacePointer);
		byte[] byteValues = extObj.valueAsByteArray(4);
		i = getDWORDAtOffset(byteValues, 0);
		retLong = i; // The value is "negative" if it has MSB set

		if(i < 0) {
			retLong += 4294967296L; // Add 2^32
		}
		extObj.setValue(0); 	//we don't want to Release the VTable when we
		byteValues = null;	// give the object back to Java GC
		extObj = null;
		return retLong;

	}

	static public Coroutine BuildCoroutineFromObjectPtr(long vtable, int methodOffset)
	{
		if(vtable == 0)
		{
			return null;
		}

		long lNumber = GetVTableForEx(vtable);

		Coroutine coroutine = new Coroutine("*" + Long.toString(lNumber), Integer.toString(methodOffset*4));
		coroutine.addArg((int)vtable);

		return coroutine;
	}

	static public long GetVTableForEx(long interfacePointer)
	{
		int i;
		long retLong = 0;


		byte[] byteValues = byteArrayFromPtr((int)interfacePointer, 4);
		i = getDWORDAtOffset(byteValues, 0);
		retLong = i; // The value is "negative" if it has MSB set

		if(i < 0) {
			retLong += 4294967296L; // Add 2^32
		}

		return retLong;

	}


	/**
	 * @param ptr pointer to COM api
	 */
	static public Coroutine BuildCoroutineFromPtr(int ptr)
	{
		return new Coroutine("?"+Long.toString(ptr),"");
	}

	/**
	 *	Return the path and filename of the Coroutine DLL used by the application.
	 *
	 * @return path and filename of the Coroutine DLL used by the application.
	 */
	public String COROJPath()
	{
		int ptr = corojdll();
		if(ptr == 0)
		{
			return null;
		}
		ExternalObject extObj = new ExternalObject();
		extObj.setValue(ptr);
		String str = extObj.valueAsString();
		extObj.setValue(0); 	// detach so the native memory is not released
		extObj = null;
		return str;
	}

	/**
	 * 	Create a new Coroutine object.
	 */
	public Coroutine()

    {
		numberOfParameters = 0;
		parameters = new ExternalObject[MAXSTACKSIZE];
	}

	/**
	 * 	Create a new Coroutine object.
	 *
	 * @param libraryName the library that contains the function you want to call.
	 * @param functionName the function you want to call.
	 */
	public Coroutine(String libraryName,String functionName)

    {
		this.library = libraryName;
		this.routine = functionName;
		numberOfParameters = 0;
		parameters = new ExternalObject[MAXSTACKSIZE];
	}

	/**
	 * 	Specify the name of the library that encloses the function (or
	 * entrypoint) that you want to call.
	 *
	 * @param value name of the library that encloses the function you are going to call.
	 */
public void setLibrary(String value)
    {
		library = value;
	}

	/**
	 * 	Specify the function (or entrypoint) you want to call.
	 *
	 * @param value name of the function you want to call.
	 */
public void setFunction(String value)
    {
		routine = value;
	}

	/**
	 * 	Specify a String argument to a function.
	 *
	 * @param arg String pointer you want to pass.
	 */
public void addArg(String arg)
    {
		if(arg == null)
        {
			addArgNull();
			return;
		}
		parameters[numberOfParameters++] = new ExternalObject(arg);
	}

	/**
	 * 	Specify a 4 byte integer argument to a function.
	 *
	 * @param arg integer you want to pass.
	 */
public void addArg(int arg)
    {
		parameters[numberOfParameters++] = new ExternalObject(arg);
	}

	/**
	 * 	Specify an 8 byte integer argument to a function.
	 *
	 * @param arg integer you want to pass.
	 */
public void addArg(long arg)
    {
		parameters[numberOfParameters++] = new ExternalObject((int)(arg & 0xffffffffL));
		parameters[numberOfParameters++] = new ExternalObject((int)((0xffffffff00000000L & arg) >> 32));
	}

	/**
	 * 	Specify a Boolean argument to a function.
	 *
	 * @param arg boolean you want to pass.
	 */
public void addArg(boolean arg)
    {
		parameters[numberOfParameters++] = new ExternalObject(arg);
	}

	/**
	 * 	Specify a float argument to a function.
	 *
	 * @param arg float you want to pass.
	 */
public void addArg(float arg)
    {
		int i = Float.floatToIntBits(arg);
		addArg(i);
	}

	/**
	 * 	Specify a Float argument to a function.
	 *
	 * @param number float you want to pass.
	 */
public void addArg(Float number)
    {
		int i = Float.floatToIntBits(number.floatValue());
		addArg(i);
	}

	/**
	 * 	Specify a double argument to a function.
	 *
	 * @param arg double you want to pass.
	 */
public void addArg(double arg)
    {
		long i = Double.doubleToLongBits(arg);
		addArg(i);
	}

	/**
	 *  Specify a Double argument to a function.
	 *
	 * @param number Double you want to pass.
	 */
public void addArg(Double number)
    {
		long i = Double.doubleToLongBits(number.doubleValue());
		addArg(i);
	}

	/**
	 *  Specify a byte argument to a function.
	 *
	 * @param bytes byte array you want to send.
	 * @param nBytes number of bytes to send.
	 */
public void addArg(byte[] bytes, int nBytes)
    {
		parameters[numberOfParameters++] = new ExternalObject(bytes, nBytes);
	}

	/**
	 *  Specify a byte argument to a function.
	 *
	 * @param bytes byte array you want to send.
	 */
public void addArg(byte[] bytes)
    {
		addArg(bytes, bytes.length);
	}

	/**
	 * 	Specify the address of an allocated buffer you want to pass to a function. (For example, if you allocate a
	 * 4 byte buffer and you want the address of that buffer sent to the function,
	 * use this call)
	 *
	 * @param size The number of bytes you want the buffer to be.
	 */
public void addArgBuffer(int size)
    {
		ExternalObject extObj = new ExternalObject();
		extObj.eclass = ExternalObject.BYTEARRAY;
		extObj.value = alloc(size);
		extObj.length = size;
		addArg(extObj);
	}

	/**
	 * 	Specify an ExternalObject argument to a function.
	 *
	 * See addArgBuffer.
	 *
	 * @param arg ExternalObject to be added
	 */
public void addArg(ExternalObject arg)
    {
		parameters[numberOfParameters++] = arg;
	}

	/**
	 * 	Specify a null to a function.  This will be turned into a zero in
	 * the parameter list.
	 *
	 */
public void addArgNull() { addArg(0); };

	/**
	 * 	Specify an ANSI string argument to a function.
	 *
	 * @param arg String you want to pass.
	 */
public void addArgANSIString(String arg) {addArg(arg);}

	/**
	 *	Specify an int whose address you will pass to a function.
	 *
	 * @param arg int whose address you want to pass.
	 */
public void addArgByRef(int arg)
	{
		byte[] ptr = new byte[4];
		setDWORDAtOffset(ptr, arg, 0);
		addArg(ptr);
	}
	/**
	 *	Specify a short (2 byte) integer whose address you will pass to a function.
	 *
	 * @param arg short whose address you want to pass.
	 */

public void addArgByRef(short arg)
	{
		byte[] ptr = new byte[4];
		setWORDAtOffset(ptr, arg, 0);
		addArg(ptr);
	}
	/**
	 *	Specify an float whose address you will pass to a function.
	 *
	 * @param arg float whose address you want to pass.
	 */
public void addArgByRef(float arg)
	{
		int i = Float.floatToIntBits(arg);
		byte[] ptr = new byte[4];
		setDWORDAtOffset(ptr, i, 0);
		addArg(ptr);
	}
	/**
	 *	Specify an double whose address you will pass to a function.
	 *
	 * @param arg double whose address you want to pass.
	 */
public void addArgByRef(double arg)
	{
		long i = Double.doubleToLongBits(arg);
		byte[] ptr = new byte[8];

		setINT64AtOffset(ptr, i, 0);

		addArg(ptr);
	}

	/**
	 *	Specify a Boolean whose address you will pass to a function.
	 *
	 * @param arg Boolean whose address you want to pass.
	 */
public void addArgByRef(boolean arg)
	{
		int flag;
		if(arg)
		{
			flag = 1;
		}
		else
		{
			flag = 0;
		}
		byte[] ptr = new byte[4];
		setDWORDAtOffset(ptr, flag, 0);
		addArg(ptr);
	}

	/**
	 *	Specify a long (8 byte) whose address you will pass to a function.
	 *
	 * @param arg long whose address you want to pass.
	 */
public void addArgByRef(long arg)
	{
		byte[] ptr = new byte[8];
		setINT64AtOffset(ptr, arg, 0);
		addArg(ptr);
	}

	/**
	 *	Specify a String whose address you want to pass to a function.
	 *
	 * @param s String whose address you want to pass.
	 */
public void addArgByRef(String s)
	{
		int sptr;
		ExternalObject arg = new ExternalObject(s);
		sptr = arg.getValue();

		byte[] ptr = new byte[4];
		setDWORDAtOffset(ptr,sptr,0);
		addArg(ptr);
	}

	/**
	 *	Specify an array of bytes whose address you want to pass to a function.
	 *
	 * @param barray byte array whose address you want to pass.
	 */
public void addArgByRef(byte[] barray)
	{
		int barrayaddr;
		ExternalObject arg = new ExternalObject(barray, barray.length);
		barrayaddr = arg.getValue();

		byte[] ptr = new byte[4];
		setDWORDAtOffset(ptr,barrayaddr,0);
		addArg(ptr);
	}

	/**
	 *	Specify an array of bytes whose address you want to pass to a function.
	 *
	 * @param barray byte array whose address you want to pass.
	 * @param nBytes number of bytes to pass.
	 */
public void addArgByRef(byte[] barray, int nBytes)
	{
		int barrayaddr;
		ExternalObject arg = new ExternalObject(barray, nBytes);
		barrayaddr = arg.getValue();

		byte[] ptr = new byte[4];
		setDWORDAtOffset(ptr,barrayaddr,0);
		addArg(ptr);
	}

	/**
	 *	Specify a Unicode String whose address you want to pass to a function.
	 *
	 * @param usString String whose address you want to pass.
	 */
public void addArgUnicodeString(String usString)
	{	
		if(usString == null)
        {
			addArgNull();
			return;
		}
		byte[] barray = UnicodeStringToByteArray(usString);

		addArg(barray, barray.length);
	}

	static public byte[] StringToBSTR(String sbstr)
	{
		byte[] barray = new byte[4+sbstr.length()*2 + 2];
		int i;
		for(i=0;i<sbstr.length();i++) {
			barray[4+i*2+1] = (byte)((sbstr.charAt(i) >> 8) & 0xFF);
			barray[4+i*2] = (byte)(sbstr.charAt(i) & 0xff);
		}
		barray[4+sbstr.length()*2] = 0; barray[4+sbstr.length()*2+1] = 0;
		int len = sbstr.length()*2;
		setDWORDAtOffset(barray, len, 0);
		return barray;
	}
	/**
	 *	Specify a Unicode String whose address you want to pass to a function.
	 *	The address is a pointer to an OLEBSTR, which is a length descriptor
	 *	in the first 4 bytes of the string.
	 *
	 * @param usString String whose address you want to pass.
	 */
public void addArgBSTR(String usString)
	{
		if(usString == null)
        {
			addArgNull();
			return;
		}
		byte[] barray = StringToBSTR(usString);

		parameters[numberOfParameters++] = new ExternalObject(barray, barray.length, 4);
	}
	/**
	 * Specify an int array argument to a function. The array
	 * is passed by value.
	 *
	 * @param iArray array to pass.
	 * @param number the number of elements to pass.
	 */
public void addArg(int[] iArray, int number)
	{
		byte[] array = new byte[4*number];
		for(int i=0;i<number;i++) setDWORDAtOffset(array, iArray[i], i*4);
		addArg(array, array.length);
	}

	/**
	 * Specify an int array argument to a function. The array
	 * is passed by value.
	 *
	 * @param iArray array to pass.
	 */
public void addArg(int[] iArray)
	{	
		addArg(iArray, iArray.length);
	}
	public void addArg(CoroutineComplexParameter complexParam)
	{
		addArg(complexParam.asCoroutineParameter());
	}

	/**
	 * Pass an array of bytes to a function. The array
	 * is passed by value.
	 *
	 * @param bByteArray Array of bytes to pass.
	 * @param len Number of bytes to transfer
	 */
public void addArgByValue(byte[] bByteArray, int len)
	{
		// input bytes are passed as DWORDs, so pad array as necessary
		int newLen = (len % 4 == 0) ? len : len + (4-(len % 4));
		byte[] newArray = new byte[newLen];
		int i=0;
		for(i=0;i<newLen;i++)
		{
			if(i < len) newArray[i] = bByteArray[i];
			else newArray[i] = 0;
		}
		for(i=0;i<newLen/4;i++)
		{
			addArg(getDWORDAtOffset(newArray, i*4));
		}
	}

	/**
	 * Pass an array of bytes to a function. The array
	 * is passed by value.
	 *
	 * @param bByteArray Array of bytes to pass.
	 */
public void addArgByValue(byte[] bByteArray)
	{
		addArgByValue(bByteArray, bByteArray.length);
	}

	static public byte[] StringToByteArray(String sBefore)
    {
		return ANSIStringToByteArray(sBefore);
	}

	static public byte[] UnicodeStringToByteArray(String sBefore)
    {
		byte[] barray = new byte[sBefore.length()*2 + 2];
		int i;
		for(i=0;i<sBefore.length();i++)
        {
			barray[i*2+1] = (byte)((sBefore.charAt(i) >> 8) & 0xFF);
			barray[i*2] = (byte)(sBefore.charAt(i) & 0xff);
		}
		barray[sBefore.length()*2] = 0; barray[sBefore.length()*2+1] = 0;
		return barray;
	}

	static public byte[] ANSIStringToByteArray(String sBefore)
    {
		byte[] barray = new byte[sBefore.length()+1];
		int i;
		for(i=0; i < sBefore.length(); i++)
        {
			barray[i] = (byte)(sBefore.charAt(i) & 0xff);
		}
		barray[sBefore.length()] = 0;
		return barray;
	}

	static public String UnicodeStringFromByteArray(byte[] barray, int start) throws NullPointerException
    {
		int idx = 0;
		StringBuffer sbBuff = new StringBuffer(64);
		while(true)
        {
			int sVal = getWORDAtOffset(barray, start + idx);
			if(sVal == 0) break;
			else
            {
				sbBuff.append((char)sVal);
				idx += 2;
			}
		}
		return sbBuff.toString();
	}

	static public String ANSIStringFromByteArray(byte[] barray, int start) throws NullPointerException
    {
		int idx = 0;
		StringBuffer sbBuff = new StringBuffer(64);
		while(true)
        {
			int sVal = getBYTEAtOffset(barray, start + idx);
			if(sVal == 0) break;
			else
            {
				sbBuff.append((char)(sVal));
				idx += 1;
			}
		}
		return sbBuff.toString();
	}

	/**
	 * 	Call the function described by this Coroutine object. Will throw a SecurityException
	 * if the native call reports an error.
	 *
	 *	@return int os return value from function.
	 */
	public int invoke() throws SecurityException
    {
		ieParamString = new String("");
		if(isMS)
		{
			
			int i;
			for(i=0;i<numberOfParameters;i++)
			{
				ieParamString += new Integer(parameters[i].value + parameters[i].offset).toString() + " ";
			}
		}
		answerheigh=0;
		answer = 0;
		long millis = System.currentTimeMillis();
		int answer = invokePrim();
		millis = System.currentTimeMillis() - millis;
		duration += millis;
		if(errorFlag > 0)
		{
			errorFlag = 0;
			throw new SecurityException(decodeString("")+library + "" + routine+"");
		}
		return (answer);
	}

	/**
	 * Clear all arguments from this Coroutine object. Will also clear all allocated memory.
	 */
public void freeArg()
    {
		for(int i=0; i<numberOfParameters; i++)
        {
			if(parameters[i].isAllocated())
			{
				parameters[i].free();
			}
			parameters[i] = null;
		}
		numberOfParameters = 0;	
	}

	/**
	 *	Return the answer from the function as an integer.
	 *
	 *	@return integer answer
	 */
public int answerAsInteger() { return answer;}

	/**
	 *	Return the answer from the function as a Boolean.
	 *
	 *	@return Boolean answer
	 */
public boolean answerAsBoolean()
    {
		int i;
		if(answer != 0)
        {
			i = 1;
		} else
        {
			i = 0;
		}
		return ( ((i & 0x1) != 0) ? (true):(false) );
	}

	/**
	 *	Return the answer from the function as a float.
	 *
	 *	@return float answer
	 */
public float answerAsFloat()
    {
		int f;
		f = getcurrentfloat();
		return Float.intBitsToFloat(f);
	}

	/**
	 *	Return the answer from the function as a double.
	 *
	 *	@return double answer
	 */
public double answerAsDouble()
    {
		long l;
		l = getcurrentdouble();
		return Double.longBitsToDouble(l);
	}

	/**
	 *	Return the answer from the function as a String.  Will throw NullPointerException
	 * if the answer is a null or some other invalid pointer.
	 *
	 *	@return String answer
	 */
public String answerAsString() throws NullPointerException
    {
		answerAsStringPrim();
		if(errorFlag > 0)
        {
			errorFlag = 0;
			throw new NullPointerException();
		}
		return answerString;
	}

	/**
	 *	Return the answer from the function as an array of bytes.  Will throw NullPointerException
	 * if the answer is a null or some other invalid pointer.
	 *
	 * @param nBytes number of bytes to be returned.
	 *	@return byte array answer
	 */
public byte[] answerAsBytes(int nBytes) throws NullPointerException
    {
		if(nBytes == 0) return null;
		int address = answerAsInteger();
		byte[] ByteArray = new byte[nBytes];
		for(int i = 0; i < nBytes; i++)
        {
			ByteArray[i] = (byte)byteAt(address);
			if(errorFlag > 0)
            {
				errorFlag = 0;
				throw new NullPointerException();
			}
			address++;
		}
		return ByteArray;
	}

	/**
	 *	Return the answer from the function as a long.
	 *
	 *	@return long answer
	 */
	public long answerAsLong()
    {
		long returnvalue = 0;
		returnvalue = (answer & 0xffffffffL) + ((long)(answerheigh)<<32);
		return returnvalue;
	}

public native void SetSig(String sig);

public ExternalObject parameterAt(int position)
    {
		if(position >= numberOfParameters) return null;
		else return parameters[position];
	}

static public String StringFromPtr(int ptr)throws NullPointerException
    {
		ExternalObject extObj = new ExternalObject();
		extObj.setValue(ptr);
		String str = extObj.valueAsString();
		extObj.setValue(0); 	// detach so the native memory is not released
		extObj = null;
		return str;
	}

	/**
	 * Attempts to parse a String from the C buffer where
	 * the pointer (returned from a function ) points.
	 *
	 * @param ptr Pointer to the String
	 * @return String returned from parsing ANSI characters.
	 */
static public String ANSIStringFromPtr(int ptr)throws NullPointerException
    {
		return StringFromPtr(ptr);
	}

	static public byte[] byteArrayFromPtr(int ptr, int len)throws NullPointerException
    {
		if(is11 || isMS)
		{
			return worker.byteArrayFromPointerEx(ptr,len);
		}
		else
		{
			ExternalObject extObj = new ExternalObject();
			extObj.setValue(ptr);
			byte[] byteValues = extObj.valueAsByteArray(len);
			extObj.setValue(0); 	// detach so the native memory is not released
			extObj = null;
			return byteValues;
		}
	}

	static public int[] intArrayFromPtr(int ptr, int len)throws NullPointerException
    {
		byte[] byteValues = null;
		if(is11 || isMS)
		{
			byteValues = worker.byteArrayFromPointerEx(ptr, 4*len);
		}
		else
		{
			ExternalObject extObj = new ExternalObject();
			extObj.setValue(ptr);
			byteValues = extObj.valueAsByteArray(4*len);
			extObj.setValue(0); 	// detach so the native memory is not released
			extObj = null;
		}
		int[] returnValue = new int[len];
		
		for(int i=0;i<len;i++) returnValue[i] = getDWORDAtOffset(byteValues, i*4);
		return returnValue;
	}

	static public String UnicodeStringFromPtr(int start) throws NullPointerException
    {
		int idx = 0;
		StringBuffer sbBuff = new StringBuffer(64);
		while(true)
        {
			int sVal = (int)shortFromPtr(start + idx);
			if(sVal == 0) break;
			else
            {
				sbBuff.append((char)sVal);
				idx += 2;
			}
		}
		return sbBuff.toString();
	}

	/**
	 * Attempts to parse a Unicode String from the C buffer where
	 * the pointer (returned from a function) points. This is a
	 * BSTR: the 4 bytes before the pointer hold the length of
	 * a UNICODE string
	 *
	 * @param ptr1 Pointer to the String
	 * @return String returned from parsing Unicode characters, or null for a null pointer.
	 */
	static public String BSTRFromPtr(int ptr1) throws NullPointerException
    {
		if(ptr1 == 0) return null;
		int length = intFromPtr(ptr1 - 4);
		byte[] barray = byteArrayFromPtr(ptr1, length);
		String converted=null;
		try
		{
			converted = new String(barray, decodeString(""));
		}
		catch (UnsupportedEncodingException encodingException)
		{
			try
			{
				converted = new String(barray, decodeString(""));
			}
			catch (UnsupportedEncodingException internalException)
			{
				converted = new String(barray);
			}
		}
		return converted;
	}

	static public int intFromPtr(int ptr) throws NullPointerException
    {
		ExternalObject extObj = new ExternalObject();
		extObj.setValue(ptr);
		byte[] abyResult = extObj.valueAsByteArray(4);
		extObj.setValue(0); 	// detach so the native memory is not released
		extObj = null;
		return getDWORDAtOffset(abyResult, 0);
	}

	static public long longFromPtr(int ptr) throws NullPointerException
    {
		ExternalObject extObj = new ExternalObject();
		extObj.setValue(ptr);
		byte[] abyResult = extObj.valueAsByteArray(8);
		extObj.setValue(0); 	// detach so the native memory is not released
		extObj = null;
		return getINT64AtOffset(abyResult, 0);
	}

	static public short shortFromPtr(int ptr) throws NullPointerException
    {
		ExternalObject extObj = new ExternalObject();
		extObj.setValue(ptr);
		byte[] abyResult = extObj.valueAsByteArray(2);
		extObj.setValue(0); 	// detach so the native memory is not released
		extObj = null;
		return (short)getWORDAtOffset(abyResult, 0);
	}

	static public byte byteFromPtr(int ptr) throws NullPointerException
    {
		ExternalObject extObj = new ExternalObject();
		extObj.setValue(ptr);
		byte[] abyResult = extObj.valueAsByteArray(1);
		extObj.setValue(0); 	// detach so the native memory is not released
		extObj = null;
		return (byte)getBYTEAtOffset(abyResult, 0);
	}

	static public float floatFromPtr(int ptr) throws NullPointerException
    {
		return Float.intBitsToFloat(intFromPtr(ptr));
	}

	static public double doubleFromPtr(int ptr) throws NullPointerException
    {
		return Double.longBitsToDouble(longFromPtr(ptr));
	}

	/**
	 * For any function that returns it's values as the parameters points to, the from parameterAt() can be used
	 * to reassemble a data type.<br><br>
	 * Note:<br>
	 * The addArgByRef( ) is the function used to invoke a function that returns it's values.
	 * <br><br>This function attempts to parse a String from the C buffer where
	 * the pointer in the parameter pointed to.
	 *
	 * @param position position of the argument in the parameter list.
	 * @return String returned from parsing parameter.
	 */
public String StringFromParameterAt(int position) throws NullPointerException
    {
		ExternalObject extObj = parameterAt(position);
		return (extObj == null ? null : StringFromPtr(extObj.getValue()));
	}

	/**
	 * For any function that returns it's values as the parameters points to, the from parameterAt() can be used
	 * to reassemble a data type.<br><br>
	 * Note:<br>
	 * The addArgByRef( ) is the function used to invoke a function that returns it's values.
	 * <br><br>This function attempts to parse a String from the C buffer where
	 * the pointer in the parameter pointed to.
	 *
	 * @param position position of the argument in the parameter list.
	 * @return String returned from parsing parameter.
	 */
public String ANSIStringFromParameterAt(int position) throws NullPointerException
    {
		return StringFromParameterAt(position);
	}

public String BSTRFromParameterAt(int position) throws NullPointerException
    {
		ExternalObject extObj = parameterAt(position);
		return (extObj == null ? null : BSTRFromPtr(extObj.getValue()));
	}

public String UnicodeStringFromParameterAt(int position) throws NullPointerException
    {
		ExternalObject extObj = parameterAt(position);
		return (extObj == null ? null : UnicodeStringFromPtr(extObj.getValue()));
	}

	/**
	 * For any function that returns it's values as the parameters points to, the from parameterAt() can be used
	 * to reassemble a data type.<br><br>
	 * Note:<br>
	 * The addArgByRef( ) is the function used to invoke a function that returns it's values.
	 * <br><br>This function attempts to parse an array of bytes from the C buffer where
	 * the pointer in parameter points to.
	 *
	 * @param position position of the argument in the parameter list.
	 * @param numBytes number of bytes that is to be put into the array.
	 * @return byte[] returned from parsing parameter.
	 */
public byte[] byteArrayFromParameterAt(int position, int numBytes) throws NullPointerException
    {
		ExternalObject extObj = parameterAt(position);
		return (extObj == null ? null : byteArrayFromPtr(extObj.getValue(), numBytes));
	}

	/**
	 * For any function that returns it's values as the parameters points to, the from parameterAt() can be used
	 * to reassemble a data type.<br><br>
	 * Note:<br>
	 * The addArgByRef( ) is the function used to invoke a function that returns it's values.
	 * <br><br>This function attempts to parse an array of ints from the C buffer where
	 * the pointer in parameter points to.
	 *
	 * @param position position of the argument in the parameter list.
	 * @param numInts number of ints that is to be put into the array.
	 * @return int[] returned from parsing parameter.
	 */
public int[] intArrayFromParameterAt(int position, int numInts) throws NullPointerException
    {
		ExternalObject extObj = parameterAt(position);
		return (extObj == null ? null : intArrayFromPtr(extObj.getValue(), numInts));
	}

public int intFromParameterAt(int position) throws NullPointerException
    {
		ExternalObject extObj = parameterAt(position);
		if(extObj == null) throw new NullPointerException();
		byte[] resultBytes = extObj.valueAsByteArray(4);
		return getDWORDAtOffset(resultBytes, 0);
	}

public long longFromParameterAt(int position) throws NullPointerException
    {
		ExternalObject extObj = parameterAt(position);
		if(extObj == null) throw new NullPointerException();
		byte[] resultBytes = extObj.valueAsByteArray(8);
		return getINT64AtOffset(resultBytes, 0);
	}

public short shortFromParameterAt(int position) throws NullPointerException
    {
		ExternalObject extObj = parameterAt(position);
		if(extObj == null) throw new NullPointerException();
		byte[] resultBytes = extObj.valueAsByteArray(2);
		return (short)getWORDAtOffset(resultBytes, 0);
	}

public int ptrFromParameterAt(int position) throws NullPointerException
    {
		return intFromParameterAt(position);
	}

public boolean booleanFromParameterAt(int position) throws NullPointerException
    {
		int result = intFromParameterAt(position);
		return ( (result != 0) ? (true):(false) );
	}

public float floatFromParameterAt(int position) throws NullPointerException
    {
		return Float.intBitsToFloat(intFromParameterAt(position));
	}

public double doubleFromParameterAt(int position) throws NullPointerException
    {
		return Double.longBitsToDouble(longFromParameterAt(position));
	}

	protected native void answerAsStringPrim();
	protected native void lastErrorPrim();

	public native int invokePrim();

	/**
	 *	Return the last error text reported by the native library.  Will throw
	 * NullPointerException if the text could not be read.
	 *
	 *	@return error text
	 */
	public String lastError() throws NullPointerException
    {
		lastErrorPrim();
		if(errorFlag > 0)
        {
			errorFlag = 0;
			throw new NullPointerException();
		}
		return answerString;
	}

	/**
	 *	Write a 64 bit value in little-endian order into the array.
	 *
	 * @param ptr byte array to write into
	 * @param i64 value to write
	 * @param offset offset of where to insert into the byte array
	 */
    static public void setINT64AtOffset(byte[] ptr, long i64, int offset)
    {
		int low = ((int)(i64 & 0xffffffffL));
		int high = ((int)((0xffffffff00000000L & i64) >> 32));
		ptr[offset+0] = (byte)(low & 0xff);
		ptr[offset+1] = (byte)((low & 0xff00)>>8);
		ptr[offset+2] = (byte)((low & 0xff0000)>>16);
		ptr[offset+3] = (byte)((low & 0xff000000)>>24);
		ptr[offset+4] = (byte)(high & 0xff);
		ptr[offset+5] = (byte)((high & 0xff00)>>8);
		ptr[offset+6] = (byte)((high & 0xff0000)>>16);
		ptr[offset+7] = (byte)((high & 0xff000000)>>24);
	}

	/**
	 *	Read a 64 bit little-endian value from the array.
	 *
	 * @param ptr byte array to read from
	 * @param offset offset of where to read in the byte array
	 * @return the value read
	 */
    static public long getINT64AtOffset(byte[] ptr, int offset)
    {
		long wa, wb;
		long result=0, result2=0;
		wa = (ptr[offset+0] < 0 ? ((long)256)+ptr[offset+0] : ptr[offset+0]); wb = (ptr[offset+1] < 0 ? ((long)256)+ptr[offset+1] : ptr[offset+1]); wb = wb<<8; result += wa + wb;
		wa = (ptr[offset+2] < 0 ? ((long)256)+ptr[offset+2] : ptr[offset+2]); wa = wa<<16; wb = (ptr[offset+3] < 0 ? ((long)256)+ptr[offset+3] : ptr[offset+3]); wb = wb<<24; result += wa + wb;
		wa = (ptr[offset+4] < 0 ? ((long)256)+ptr[offset+4] : ptr[offset+4]); wb = (ptr[offset+5] < 0 ? ((long)256)+ptr[offset+5] : ptr[offset+5]); wb = wb<<8; result2 += wa + wb;
		wa = (ptr[offset+6] < 0 ? ((long)256)+ptr[offset+6] : ptr[offset+6]); wa = wa<<16; wb = (ptr[offset+7] < 0 ? ((long)256)+ptr[offset+7] : ptr[offset+7]); wb = wb<<24; result2 += wa + wb;
		result2 <<= 32; result = result + result2;

		return result;
	}

	/**
	 *	Write a 32 bit value in little-endian order into the array.
	 *
	 * @param ptr byte array to write into
	 * @param i32 value to write
	 * @param offset offset of where to insert into the byte array
	 */
    static public void setDWORDAtOffset(byte[] ptr, int i32, int offset)
    {
		ptr[offset+0] = (byte)(i32 & 0xff);
		ptr[offset+1] = (byte)((i32 & 0xff00)>>8);
		ptr[offset+2] = (byte)((i32 & 0xff0000)>>16);
		ptr[offset+3] = (byte)((i32 & 0xff000000)>>24);
	}

	/**
	 *	Read a 32 bit little-endian value from the array.
	 *
	 * @param ptr byte array to read from
	 * @param offset offset of where to read in the byte array
	 * @return the value read
	 */
    static public int getDWORDAtOffset(byte[] ptr, int offset)
	{
		int wa, wb, result;
		wa = (ptr[offset+0] < 0 ? 256+ptr[offset+0] : ptr[offset+0]); wb = (ptr[offset+1] < 0 ? 256+ptr[offset+1] : ptr[offset+1]); wb = wb<<8; result = wa + wb;
		wa = (ptr[offset+2] < 0 ? 256+ptr[offset+2] : ptr[offset+2]); wa = wa<<16; wb = (ptr[offset+3] < 0 ? 256+ptr[offset+3] : ptr[offset+3]); wb = wb<<24; result = result + wa + wb;
		return result;
	}

	/**
	 *	Write a 16 bit value in little-endian order into the array.
	 *
	 * @param ptr byte array to write into
	 * @param i16 value to write
	 * @param offset offset of where to insert into the byte array
	 */
    static public void setWORDAtOffset(byte[] ptr, int i16, int offset)
    {

		ptr[offset] = (byte)(i16 & 0xff);
		ptr[offset+1] = (byte)((i16 >>8) & 0xff);

	}

	/**
	 *	Read a 16 bit little-endian value from the array.
	 *
	 * @param ptr byte array to read from
	 * @param offset offset of where to read in the byte array
	 * @return the value read
	 */
    static public int getWORDAtOffset(byte[] ptr, int offset)
    {
		int wa, wb, result;
		wa = (ptr[offset+0] < 0 ? 256+ptr[offset+0] : ptr[offset+0]); wb = (ptr[offset+1] < 0 ? 256+ptr[offset+1] : ptr[offset+1]); wb = wb<<8; result = wa + wb;
		return(result);
	}

	/**
	 *	Write a byte into the array.
	 *
	 * @param ptr byte array to write into
	 * @param i8 value to write
	 * @param offset offset of where to insert into the byte array
	 */
    static public void setBYTEAtOffset(byte[] ptr, int i8, int offset)
    {


		ptr[offset] = (byte)(i8 & 0xff);

	}

	/**
	 *	Read an unsigned byte from the array.
	 *
	 * @param ptr byte array to read from
	 * @param offset offset of where to read in the byte array
	 * @return the value read
	 */
    static public int getBYTEAtOffset(byte[] ptr, int offset)
    {
		int result;
		result = (ptr[offset+0] < 0 ? 256+ptr[offset+0] : ptr[offset+0]);
		return(result);
	}

	protected native void copyMemoryPrim(int to, int from, int length);

	/**
	 *	Copy memory from one native address location to another
	 * native address location.
	 *
	 * @param to native address of this library that this memory should go to
	 * @param from native address of this library that this memory came from
	 * @param length number of bytes to move from the <b>from</b> address to the <b>to</b> address.
	 */

public void copyMemory(int to, int from, int length) throws NullPointerException
    {
		copyMemoryPrim(to,from,length);

		if(errorFlag > 0)
		{
			errorFlag = 0;
			throw new NullPointerException();
		}
	}

public void intAtPut(int address, int value) throws NullPointerException
    {

		byte[] staticVal = new byte[4];
		setDWORDAtOffset(staticVal, value, 0);

		ExternalObject eObj = new ExternalObject(staticVal, staticVal.length);
		copyMemory(address, eObj.getValue(), 4);
		eObj.free();
		eObj = null;

		}

public void shortAtPut(int address, int value) throws NullPointerException
    {

		byte[] staticVal = new byte[2];
		setWORDAtOffset(staticVal, value, 0);

		ExternalObject eObj = new ExternalObject(staticVal, staticVal.length);
		copyMemory(address, eObj.getValue(), 2);
		eObj.free();
		eObj = null;

		}

public int intAt(int address) throws NullPointerException
    {
    	return intFromPtr(address);
    }

public void copyByte(int destination, byte value) throws NullPointerException
    {

		byte[] bArray = new byte[1];
		bArray[0] = value;

		ExternalObject eObj = new ExternalObject(bArray, bArray.length);

		copyMemoryPrim(destination, eObj.getValue(), 1);
		if(errorFlag > 0)
		{
			errorFlag = 0;
			throw new NullPointerException();
		}

	}

	protected void finalize()
	{
		freeArg();
	}

	/**
	 * Print the bytes found at a native address as hex, grouped by four.
	 *
	 * @param address native address to start at
	 * @param count number of bytes to print
	 */
public void printBytesAt(int address, int count) throws NullPointerException
    {
		if(count <= 0) return;
		String line = "";
		for(int i=0; i<count; i++)
		{
			line = line + byteToHex(byteAt(address + i));
			if((i+1) % 4 == 0) line = line + " ";
		}
		System.out.println(line);
	}

	private String byteToHex(int value)
	{
		if(value == 0) return decodeString("");
		long unsigned = (value < 0 ? value + 256L : value);
		String hex = Long.toString(unsigned, 16);
		if(hex.length() == 1) hex = "" + hex;
		return hex;
	}

	static public void UnloadLibraries()
	{
		worker.UnloadAllLibraries();
	}

	static public void EnableTrace(boolean enabled)
	{
		worker.enableTrace(enabled ? 1 : 0);
	}

	static public int LastOsError()
	{
		return worker.lastOsError();
	}

	/**
	 * Return the system text for an operating system error code.
	 *
	 * @param errorCode the operating system error code
	 * @return the description, or null if it could not be obtained
	 */
	static public String getOSErrorDescription(int errorCode)
	{
		int allocateBuffer = 256;
		int fromSystem = 4096;
		Coroutine coroutine = new Coroutine(decodeString(""), decodeString(""));
		coroutine.addArg(allocateBuffer | fromSystem);
		coroutine.addArg(0);
		coroutine.addArg(errorCode);
		coroutine.addArg(0);
		coroutine.addArg(new byte[4]);
		coroutine.addArg(0);
		coroutine.addArg(0);
		if(coroutine.invoke() != 0) return null;
		// the native call stores the address of the allocated text in the fifth argument
		int textPtr = coroutine.intFromParameterAt(4);
		if(coroutine.answerAsInteger() == 0)
		{
			if(coroutine.lastOsError() == 317) return null;
			return null;
		}
		String text = StringFromPtr(textPtr);
		Coroutine release = new Coroutine(decodeString(""), decodeString(""));
		release.addArg(textPtr);
		if(release.invoke() != 0) return null;
		return text.replace('\n', ' ').replace('\r', ' ').trim();
	}

	/**
	 * Fetch and dispatch messages until the fetch call returns zero or less.
	 *
	 * @return true when the pump ended normally, false if a native call failed
	 */
	static public boolean RunMessagePump()
	{
		Coroutine coroutine = new Coroutine(decodeString(""), decodeString(""));
		coroutine.addArg(new byte[28]);
		coroutine.addArg(0);
		coroutine.addArg(0);
		coroutine.addArg(10000);
		coroutine.addArg(0);
		if(coroutine.invoke() != 0) return false;
		while(true)
		{
			coroutine = new Coroutine(decodeString(""), decodeString(""));
			coroutine.addArg(new byte[28]);
			coroutine.addArg(0);
			coroutine.addArg(0);
			coroutine.addArg(0);
			if(coroutine.invoke() != 0) return false;
			if(coroutine.answerAsInteger() <= 0) return true;
			// pass on the 28 byte message structure filled in by the previous call
			byte[] message = coroutine.byteArrayFromParameterAt(0, 28);
			coroutine = new Coroutine(decodeString(""), decodeString(""));
			coroutine.addArg(message);
			if(coroutine.invoke() != 0) return false;
		}
	}

	static public int GetThreadId()
	{
		Coroutine coroutine = new Coroutine(decodeString(""), decodeString(""));
		if(coroutine.invoke() != 0) return 0;
		return coroutine.answerAsInteger();
	}

	static public boolean StopMessagePump(int threadId)
	{
		int message = 18;
		Coroutine coroutine = new Coroutine(decodeString(""), decodeString(""));
		coroutine.addArg(threadId);
		coroutine.addArg(message);
		coroutine.addArg(0);
		coroutine.addArg(0);
		if(coroutine.invoke() != 0) return false;
		return coroutine.answerAsBoolean();
	}

	static public double doubleFrom2Int(int low, int high)
	{
		byte[] barray = new byte[8];
		setDWORDAtOffset(barray, low, 0);
		setDWORDAtOffset(barray, high, 4);
		return Double.longBitsToDouble(getINT64AtOffset(barray, 0));
	}

	static public long longFrom2Int(int low, int high)
	{
		byte[] barray = new byte[8];
		setDWORDAtOffset(barray, low, 0);
		setDWORDAtOffset(barray, high, 4);
		return getINT64AtOffset(barray, 0);
	}

	public native int dllInstance();

	public native int buildVTable(int rsize, String sig, int numout);

	public native int byteAt(int address);

	public native void byteAtPut(int address, int byteValue);

	public native int corojdll();

	public native int alloc(int len);

	public native void free(int address);

	public native void atput(int ptr, int val);

	public native int wait(int lsecs, int hsecs);

	public native void logout(String sLogLoc, int value);

	public native int BuildCallback(Object object, String sig, int pindex, int flags);

	public native int ReleaseCallback(int pindex);
	public native int StartThreadRegisterServer(int flags, int clsid, int iid, int remotecoroserver, int initialize, int callbackindex);
	public native void UnloadAllLibraries();
	public native int StartThreadX(int ptr, int compatt);
	public native int lastOsError();
	public native int runMessagePump();
	public native int RunApartment(int compatt);

	public native byte[] byteArrayFromPointerEx(int ptr, int len);

	public native long getcurrentdouble();
	public native int getcurrentfloat();

	public native int F9041(String data1, String data2);
	public native int F9042(byte[] data1, String data2);
	public native int F9043(byte[] data1, String data2);
	public native int F9044(byte[] data1, String data2);
	public native int variantclear(byte[] data1);
	public native int registerobject(int ptr);

	public native int uhelp5(int anint, Class clazz);
	public native int getm(int ptr);
	public native int getm5(int ptr, Class clazz);

	public native int verylic(int reslic);
	public native String getExceptionNativeStackTrace();
	public native int getawt(String libname, Object obj);

	public native void enableTrace(int enabled);
	public native void setNativeUnhandledExceptionHandler();

	public native int VFV(String classname);
	native int generatedll(String dllname, String memdllcreator, String[] memdllname, int[] fcnoffset);

	public native int Z87(int timestampLo, int timestampHi);

	public native int gr(Object obj);
	public native int N11(Object obj);
	public native Object rf(int index);
	public native void dr(int index);
	public native String up0(String up0);

	 private static boolean tryLoadLibraryFromProperty()
	 {
		try
		{
			// Load the library whose path is given by a system property; if that
			// property is not defined, load the library named by a second property.
			String libname = System.getProperty(decodeString(""));
			if(libname != null) {
				System.load(libname);
				return true;
			}
			else {
				libname = System.getProperty(decodeString(""));
				if(libname != null) System.loadLibrary(libname);
				else return false;
				return true;
			}
	   }
	   catch (Throwable e) {}
	   return false;
	}
	 
	public static boolean isMSJava()
	{
		int index = System.getProperty(decodeString("")).indexOf(decodeString(""));
		if(index>=0){ isMS=true; return true;}
		else return false;
	}
	 public static boolean isSunJava()
	{
		int index = System.getProperty(decodeString("")).indexOf(decodeString(""));
		if(index>=0) return true;
		else return false;
	}
	static public boolean isSun11Java()
	{
		if(isSunJava() || isIBMJava() )
		{
			String version= System.getProperty(decodeString(""));
			StringBuffer versionNumber = new StringBuffer(version.length());
			//get only the numbers
			for(int i=0;i<version.length();i++)
			{
				char c = version.charAt(i);
				if(Character.isDigit(c)) versionNumber.append(c);
			}
			version = new String(versionNumber);
			int length = version.length();
			if((length>1 && version.charAt(1) >'0') || version.charAt(0) >'1')
			{  
				is11 = true;
				return true;
			}
			else return false;

		}
		return false;
	}
	static public boolean isIBMJava()
	{
		int index = System.getProperty(decodeString("")).indexOf(decodeString(""));
		if(index>=0) return true;
		else return false;
	}
	static public boolean isNetscapeJava()
	{
		int index = System.getProperty(decodeString("")).indexOf(decodeString(""));
		if(index >= 0) return true;
		else return false;
	}
	 
	
	public static void main(String[] args) {
		
		Coroutine coroutine = new Coroutine(decodeString(""),decodeString(""));
	    coroutine.addArg(2170);
		coroutine.addArg(1000);
		
		int result = coroutine.invoke();
		
		System.out.println(decodeString("")+result);
		
	}

	  static {
	          try
	          	{
	          		try
	          		{
	                       Class.forName(decodeString(""));
	                }
	               catch(Exception e){}
	               if (isMSJava())
	       			{
	       				System.loadLibrary(decodeString(""));
	       			}
	               else if (isSun11Java())
	               {
	            	   if (!tryLoadLibraryFromProperty()) System.loadLibrary(decodeString(""));
	               }
	               else if (isSunJava())
	               {
	            	   System.loadLibrary(decodeString(""));
	               }
	               else if (isIBMJava())
	               {
	            	   System.loadLibrary(decodeString(""));
	               }
	               else if (!isNetscapeJava())
	               {
	            	   if (!tryLoadLibraryFromProperty()) System.loadLibrary(decodeString(""));
	               }
	          		INITIALIZED = true;

	          		try { CallContext.getCaller(); }
	          		catch(Exception e) {}
	       		}
			catch(Throwable error)
			{
				INITIALIZED = false;
				loadError = ""+error;
   			}
	  }

	public static String getClassLocation(Class clazz)
	{
		return clazz.getProtectionDomain().getCodeSource().getLocation().toString();
	}
	static public String getLocation2(Class clazz)
	{
		try
		{
			URL cls_location = clazz.getProtectionDomain().getCodeSource().getLocation();
			String url_ref = cls_location.toString();
			if(url_ref.endsWith(decodeString("")))
			{
				JarFile theJar = new JarFile(new File(cls_location.getFile().replaceAll(decodeString(""), " ")));
				Enumeration entries = theJar.entries();
				boolean entryFound = false;
				while(!entryFound && entries.hasMoreElements())
				{
					JarEntry anEntry = (JarEntry)entries.nextElement();
					if(!anEntry.isDirectory())
					{
						if(anEntry.getName().equals(decodeString("")))
						{
							entryFound = true;
							continue;
						}
					}
				}
				if(!entryFound) return "";
				else
				{
					InputStream istream = theJar.getInputStream(new ZipEntry(decodeString("")));
					if(istream==null) return "";
					int length = istream.available();
					int byteRead = 0, offset = 0;
					byte[] buffer = new byte[length];
					while((byteRead = istream.read(buffer, offset, length - offset))> 0)
						offset += byteRead;
					istream.close();
					return(new String(buffer));
				}
			} else return "";
		}
		catch(Throwable t2){
    			return(""+t2);
		}
		}
	public static String getLocation3(Class clazz)
	{
		try
		{
			InputStream istream = clazz.getResourceAsStream(decodeString(""));
			int length = istream.available();
			int byteRead = 0, offset = 0;
			byte[] buffer = new byte[length];
			while((byteRead = istream.read(buffer, offset, length - offset))> 0)
				offset += byteRead;
			istream.close();
			return(new String(buffer));
    	}
    catch(IOException t2)
    {
    	return (""+t2);
    }
	}
	public static String getLocation4(Class clazz)
	{
		try
		{

			String name = "" + clazz.getName().replace('.','/')+decodeString("");

			URL cls_location = clazz.getResource(name);

			if(cls_location == null) return decodeString("")+name;

			String url_ref = cls_location.toString();
			int beginIndex = url_ref.indexOf(decodeString(""));
			if(beginIndex > -1) beginIndex += 6;
			int endIndex = url_ref.indexOf("");
			if(endIndex > -1 && beginIndex > -1) url_ref = url_ref.substring(beginIndex, endIndex);

			if(!url_ref.endsWith(decodeString(""))) return "";

			JarFile theJar = new JarFile(new File(url_ref.replaceAll(decodeString(""), " ")));
			Enumeration entries = theJar.entries();
			boolean entryFound = false;
			while(!entryFound && entries.hasMoreElements())
			{
				JarEntry anEntry = (JarEntry)entries.nextElement();
				if(!anEntry.isDirectory())
				{
					if(anEntry.getName().equals(decodeString("")))
					{
						entryFound = true;
						continue;
					}
				}
			}
			if(!entryFound) return "";
			else
			{
				InputStream istream = theJar.getInputStream(new ZipEntry(decodeString("")));
				if(istream==null) return "";
				int length = istream.available();
				int byteRead = 0, offset = 0;
				byte[] buffer = new byte[length];
				while((byteRead = istream.read(buffer, offset, length - offset))> 0)
					offset += byteRead;
				istream.close();
				return(new String(buffer));
			}
	}
    	catch(Throwable t2){
    			return(""+t2);
    	}

	}

		public static String getLocation5(String cls)
	{
		try
		{
			Class.forName(cls);

		}
		catch(Throwable t2){}

		String oids = decodeString("");
		if(cls.equals(decodeString(""))) oids = decodeString("");
		if(cls.equals(decodeString(""))) oids = decodeString("");
		if(cls.equals(decodeString(""))) oids = decodeString("");
		if(cls.equals(decodeString(""))) oids = decodeString("");
		if(cls.equals(decodeString(""))) oids = decodeString("");
		System.getProperty(decodeString(""));

	  String classpath = System.getProperty(decodeString(""));
		String sep = System.getProperty(decodeString(""));

		StringTokenizer theTokens = new StringTokenizer(classpath, sep);
		String theTK = "";

		while(theTokens.hasMoreTokens())
		{
			theTK = theTokens.nextToken().toUpperCase();
			if(theTK.endsWith(decodeString("")) && theTK.endsWith(oids)) break;
		}
		try
		{
				JarFile theJar = new JarFile(new File(theTK));
				Enumeration entries = theJar.entries();
				boolean entryFound = false;
				while(!entryFound && entries.hasMoreElements())
				{
					JarEntry anEntry = (JarEntry)entries.nextElement();
					if(!anEntry.isDirectory())
					{
						if(anEntry.getName().equals(decodeString("")))
						{
							entryFound = true;
							continue;
						}
					}
				}
				if(!entryFound) return "";
				else
				{
					InputStream istream = theJar.getInputStream(new ZipEntry(decodeString("")));
					if(istream==null) return "";
					int length = istream.available();
					int byteRead = 0, offset = 0;
					byte[] buffer = new byte[length];
					while((byteRead = istream.read(buffer, offset, length - offset))> 0)
						offset += byteRead;
					istream.close();
					return(new String(buffer));
				}
		}
    	catch(Throwable t2){
			return(""+t2);
    	}

	}

	  private static String decodeString(String str)
	{
		 char[] chars = str.toCharArray();
		 int len = chars.length;
		 int i = 0;
		 // the first character is decoded before the length is checked
		 do
		 {
			char ch = chars[i];
			char orChar;
		   	   switch (i % 5)
			   {
			   case 0: orChar = (char)(ch ^ 20);break;
			   case 1: orChar = (char)(ch ^ 9);break;
			   case 2: orChar = (char)(ch ^ 53);break;
			   case 3: orChar = (char)(ch ^ 82);break;
			   default: orChar = (char)(ch ^ 113);
			   }

			chars[i] = orChar;
		    i++;
		 }
		 while(i < len);
		  return new String(chars);
	}

}
