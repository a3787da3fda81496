package com.welroria;
import java.awt.Font;
import java.util.Vector;

public class Alert  implements Comparable<Alert> {
	
	/**
	 * Collects the word following a Tick-scope declaration. It is static, so entries from every
	 * compile accumulate here.
	 */
	static Vector vIndLines	= new Vector<>();
	
	static Vector variableList;
	
	// variable scope, local = 0
	static String[] scopeList	= {"Local", "Global", "Share", "Param", "Tick"};
	
	/**
	 * Looked up by m_sName, case-insensitively, to compile calls as opcode 40.
	 */
	static Vector v_functions	= new Vector<>();
	
	static Font f	= new Font("ScansSerif", 0, 10);
	private String m_sName;
	/**
	 * The order of this list fixes opcodes 17 to 20 in the action branch.
	 */
	static String[] sCmdList	= {"AddBuyEntry", "AddSellEntry", "AddBuyExit", "AddSellExit"};
	
	/**
	 * Compiles one statement starting at iPos, appends its instructions to vLines and returns the
	 * scan position after it. Returns -1 when iPos is past the end or no token remains. Every
	 * instruction records the statement's start offset in iOver.
	 */
	public static int compilestmt(String s, int iPos, Vector vLines) throws FXCompileException
	{
		if (iPos >= s.length()) return -1;
		
		NVP nvp	= getNextV(null, s, iPos);
		if ( nvp == null) return -1;
		
		// check the sub statement
		if (nvp.Value.startsWith(":")){
						

			// The part after a colon is compiled as its own statement. It is then closed with
			// opcode 31, the one ENDIF emits, so endifCalc pairs it with the open IF as if an
			// ENDIF had followed. iOver points one past the colon.
			int ik = compilestmt(s, nvp.iStart + 1, vLines);
			
			NVP ins = new NVP(31);
			ins.iOver = nvp.iStart + 1;
			vLines.addElement(ins);
		      
		    // check to set the branch
			int iR = endifCalc(vLines);
		      if ( iR == -1) throw new FXCompileException(5);
			    
			return ik;
		}
		
		// A closing parenthesis ends the statement without emitting anything.
		if (nvp.Value.equalsIgnoreCase(")")) return nvp.iType;
		
		
		if (nvp.Value.equalsIgnoreCase("Function"))
		{
			// parseFunction is given iPos, the start of the statement, not the position after
			// "Function", so it reads the keyword itself.
			return parseFunction(s, iPos);
		}
		
		if (nvp.Value.equalsIgnoreCase("EndFunction"))
		{

			// EndFunction emits an instruction with opcode -1 as its marker.
			vLines.addElement(new NVP(-1));
			return nvp.iType;
		}
		if (nvp.Value.equalsIgnoreCase("HLINE"))
		{
			NVP exp = getNextName(null, s, nvp.iType);
			if ( exp == null) throw new FXCompileException("hline", 0);
			
			int ik = skip(null, s, exp.iType, " \t=");
			// get parameter
			NVP hparam = getParam(null, s, ik, (char)0);
			// A null from getParam means nothing was found, and dValue -9999 marks a value that
			// failed to parse. The commands below reject both the same way.
			if (hparam != null && hparam.dValue != -9999 ) {
				NVP ins = new NVP(0);
				ins.iOver = nvp.iStart;
				ins.setParam(0, exp.Value);
				ins.setParam(1, hparam);
				// The name is registered now with zero defaults so that later Name.Color,
				// Name.Thickness and Name.Value statements resolve through getHLine. The HLINE
				// must come before them in the source.
				addHLine(exp.Value, 0.0, 0, null);
				
				vLines.addElement(ins);
				return hparam.iType;
			} else
				throw new FXCompileException("hline", 1);
		}
		
		// Dotted names are matched against HLINE names before indicators, so an HLINE name hides
		// an indicator of the same name for Color, Thickness and Value. Any other property falls
		// through to the checks below.
		int iDot2 = nvp.Value.indexOf(".");
		if ( iDot2 != -1) {
			String sInd = nvp.Value.substring(0, iDot2);
			String sProp = nvp.Value.substring(iDot2 + 1);
			NVP hline = getHLine(sInd);
			if (hline != null) {
				if (sProp.equalsIgnoreCase("Color")){
					NVP nP = getParam(null, s, nvp.iType, '=');
			        if (nP != null && nP.dValue != -9999) {
			        	NVP ins = new NVP(16);
			        	ins.iOver = nvp.iStart;
				          
				        ins.setParam(0, sInd);
				        ins.setParam(1, nP);
				        vLines.addElement(ins);
				        return nP.iType;
			        }
			        else throw new FXCompileException("hline.color", 1);
				} else
				if (sProp.equalsIgnoreCase("Thickness")){
					NVP nP = getParam(null, s, nvp.iType, '=');
			        if (nP != null && nP.dValue != -9999) {
			        	NVP ins = new NVP(38);
			        	ins.iOver = nvp.iStart;
				          
				        ins.setParam(0, sInd);
				        ins.setParam(1, nP);
				        vLines.addElement(ins);
				        return nP.iType;
			        }
			        else throw new FXCompileException("hline.thickness", 1);
					
				} else
				if (sProp.equalsIgnoreCase("Value")){
					NVP nP = getParam(null, s, nvp.iType, '=');
			        if (nP != null && nP.dValue != -9999) {
			        	NVP ins = new NVP(45);
			        	ins.iOver = nvp.iStart;
				          
				        ins.setParam(0, sInd);
				        ins.setParam(1, nP);
				        vLines.addElement(ins);
				        return nP.iType;
			        }
			        else throw new FXCompileException("hline.value", 1);
					
				}
			}
		}
		
		if (nvp.Value.equalsIgnoreCase("LOgDATA"))
		{
			NVP fn = getParam(null, s, nvp.iType, (char)0);
			if (fn != null && fn.dValue != -9999 ) {
				NVP ins = new NVP(1);
				ins.iOver = nvp.iStart;
				
				ins.setParam(0, fn);
				//  message
				vLines.addElement(ins);
				return fn.iType;
			} else throw new FXCompileException("longdata", 0);
			
		}
		
		if (nvp.Value.equalsIgnoreCase("Pause")) {
			NVP sleep = getParam(null, s, nvp.iType, (char)0);
			if (sleep != null && sleep.dValue != -9999) {
				NVP ins = new NVP(2);
				ins.iOver = nvp.iStart;
				
				ins.setParam(0, sleep);
				vLines.addElement(ins);
				return sleep.iType;
			}
			
			else throw new FXCompileException("pause", 1);
		} else
		if (nvp.Value.equalsIgnoreCase("Priority")) {
			
			// Priority emits no instruction; the rest of its line is skipped.
			int iEnd = endl(s, nvp.iType);
			return iEnd;
		} else
		if (nvp.Value.equalsIgnoreCase("RETURN")) {
			
			// RETURN reads only to the end of its line. A bare RETURN stores a null value.
			int iEnd = endl(s, nvp.iType);
			String sE = s.substring(0, iEnd);
			
			NVP nR = getParam(null, sE, nvp.iType, (char)0);
			
			NVP ins = new NVP(3);
			ins.iOver = nvp.iStart;
			
			ins.setParam(0, nR);
			vLines.addElement(ins);
			return iEnd;
		}
		
		int iScope = getscopeIndex(nvp.Value);	
		int iType = gettypeIndex(nvp.Value);
		
		if ( iScope == -1 && iType == -1) {
			
			// indicator
			if (nvp.Value.equalsIgnoreCase("INDICATOR")) {
				NVP exp = getNextName(null, s, nvp.iType);
				if ( exp == null) throw new FXCompileException("indicator", 0);
				
				// Registering now lets later Name.Value, Draw, Window/Channel, Color, DrawType and
				// Thickness statements resolve through getInd.
				addInd(exp.Value);
				
				// Instruction Indicator
				NVP ins = new NVP(8);
				ins.iOver = nvp.iStart;
				
				ins.setParam(0, exp.Value);
				
				vLines.addElement(ins);
				return exp.iType;
			}
						
			int iDot = nvp.Value.indexOf(".");
			if ( iDot != -1) {
				String sInd = nvp.Value.substring(0, iDot);
				String sProp = nvp.Value.substring(iDot + 1);

				Indicator Ind = getInd(sInd);
				if (Ind != null) {
					if (sProp.equalsIgnoreCase("Value")){
						// SetIndicator Value
						NVP nP = getParam(null, s, nvp.iType, '=');
				        if (nP != null && nP.dValue != -9999) {
				        	NVP ins = new NVP(12);
				        	ins.iOver = nvp.iStart;
					          
					        ins.setParam(0, sInd);
					        ins.setParam(1, nP);
					        vLines.addElement(ins);
					        return nP.iType;
				        }
				        else throw new FXCompileException("indicator.value", 1);
					} else
					if (sProp.equalsIgnoreCase("Draw")) {
						NVP ins = new NVP(13);
			        	ins.iOver = nvp.iStart;
				          
				        ins.setParam(0, sInd);
				        vLines.addElement(ins);
				        return nvp.iType;
					} else
					if (sProp.equalsIgnoreCase("Window") || sProp.equalsIgnoreCase("Channel")) {
						NVP nP = getParam(null, s, nvp.iType, '=');
				        if (nP != null && nP.dValue != -9999) {
				        	NVP ins = new NVP(14);
				        	ins.iOver = nvp.iStart;
					          
					        ins.setParam(0, sInd);
					        ins.setParam(1, nP);
					        vLines.addElement(ins);
					        return nP.iType;
				        }
				        else throw new FXCompileException("indicator.window", 1);
					} else
					if (sProp.equalsIgnoreCase("Color")) {
						NVP nP = getParam(null, s, nvp.iType, '=');
				        if (nP != null && nP.dValue != -9999) {
				        	NVP ins = new NVP(15);
				        	ins.iOver = nvp.iStart;
					          
					        ins.setParam(0, sInd);
					        ins.setParam(1, nP);
					        vLines.addElement(ins);
					        return nP.iType;
				        }
				        else throw new FXCompileException("indicator.color", 1);
					} else
					if (sProp.equalsIgnoreCase("DrawType")) {
						NVP nP = getParam(null, s, nvp.iType, '=');
				        if (nP != null && nP.dValue != -9999) {
				        	NVP ins = new NVP(39);
				        	ins.iOver = nvp.iStart;
					          
					        ins.setParam(0, sInd);
					        ins.setParam(1, nP);
					        vLines.addElement(ins);
					        return nP.iType;
				        }
				        else throw new FXCompileException("indicator.drawtype", 1);
					} else
					if (sProp.equalsIgnoreCase("Thickness")) {
						NVP nP = getParam(null, s, nvp.iType, '=');
				        if (nP != null && nP.dValue != -9999) {
				        	NVP ins = new NVP(42);
				        	ins.iOver = nvp.iStart;
					          
					        ins.setParam(0, sInd);
					        ins.setParam(1, nP);
					        vLines.addElement(ins);
					        return nP.iType;
				        }
				        else throw new FXCompileException("indicator.thickness", 1);
					}
				}
			}

			// action
			for (int i = 0; i < sCmdList.length; i ++) {
				if (nvp.Value.equalsIgnoreCase(sCmdList[i]))
				{
					int iE = endl(s, nvp.iType);
					String sE = s.substring(0, iE);
					// Action opcodes are 17 plus the index in sCmdList: AddBuyEntry 17,
					// AddSellEntry 18, AddBuyExit 19, AddSellExit 20. Reordering sCmdList
					// renumbers them.
					NVP ins = new NVP(17 + i);
					ins.iOver = nvp.iStart;
					
					int ik = nvp.iType;
					
					NVP mess = null;
					
					// Parsing is limited to the current line (sE). If the first word is an action
					// option or a keyword, there is no message, and the quoted command name
					// becomes the default.
					NVP nK = getNextName(null, sE, ik);
					if (nK != null && isActionParam(nK.Value))
					{
						mess = null;
					} else
					if (nK != null && iskeyword(nK.Value))
					{
						mess = null;
					} else {
						mess = getParam(null, sE, nvp.iType, '\0');
						if (mess != null && mess.dValue == -9999) {
							mess = null;
						}
					}
					// message
					if (mess != null)
						{ins.setParam(0, mess);}
					else
						ins.setParam(0, getQString(sCmdList[i]));
					
					
					if (mess != null ) { ik = mess.iType;}
					NVP nP = getNextName(null, sE, ik);
					boolean bTake = true;
					// Options follow the message in any order, and each one writes a fixed slot:
					// AT 1, Over 2, Below 3, Contract 4, SVRSYS 5, RobotSYS 6, File 7, ATT 8, LOT
					// 9. A repeated option overwrites its slot. The loop ends at the first word
					// that is none of these, and that word is left for the next statement.
					while (nP != null && bTake) {
						bTake = false;
						
						if (nP.Value.equalsIgnoreCase("AT")) {
							ik = nP.iType;
							ik = skip(null, sE, ik, "= \t");
							
							NVP nV = getParam(null, sE, ik, '\0');
							if (nV == null || nV.dValue == -9999)
							{ throw new FXCompileException("at", 1);}
							
							ik = nV.iType;
							bTake = true;
							ins.setParam(1, nV);
							
						}
		
						if (nP.Value.equalsIgnoreCase("Over")) {
							ik = nP.iType;
							ik = skip(null, sE, ik, "= \t");
							
							NVP nV = getParam(null, sE, ik, '\0');
							if (nV == null || nV.dValue == -9999)
							{ throw new FXCompileException("over", 1);}
							ik = nV.iType;
							
							bTake = true;
							ins.setParam(2, nV);
							
						}

						if (nP.Value.equalsIgnoreCase("Below")) {
							ik = nP.iType;
							ik = skip(null, sE, ik, "= \t");
							
							NVP nV = getParam(null, sE, ik, '\0');
							if (nV == null || nV.dValue == -9999)
							{ throw new FXCompileException("below", 1);}
							ik = nV.iType;
							
							bTake = true;
							ins.setParam(3, nV);
							
						}
						
						if (nP.Value.equalsIgnoreCase("Contract")) {
							ik = nP.iType;
							ik = skip(null, sE, ik, "= \t");
							
							NVP nV = getParam(null, sE, ik, '\0');
							if (nV == null || nV.dValue == -9999)
							{ throw new FXCompileException("contract", 1);}
							ik = nV.iType;
							
							bTake = true;
							ins.setParam(4, nV);		
						}
						if (nP.Value.equalsIgnoreCase("SVRSYS")) {
							ik = nP.iType;
							ik = skip(null, sE, ik, "= \t");
							
							NVP nV = getParam(null, sE, ik, '\0');
							if (nV == null || nV.dValue == -9999)
							{ throw new FXCompileException("server system", 1);}
							ik = nV.iType;
							
							bTake = true;
							ins.setParam(5, nV);
							
						}
						
						
						if (nP.Value.equalsIgnoreCase("File")) {
							ik = nP.iType;
							ik = skip(null, sE, ik, "= \t");
							
							NVP nV = getParam(null, sE, ik, '\0');
							if (nV == null || nV.dValue == -9999)
							{ throw new FXCompileException("signal file", 1);}
							ik = nV.iType;
							
							bTake = true;
							ins.setParam(7, nV);
							
						}						
						
						
						if (nP.Value.equalsIgnoreCase("RobotSYS")) {
							ik = nP.iType;
							ik = skip(null, sE, ik, "= \t");
							
							NVP nV = getParam(null, sE, ik, '\0');
							if (nV == null || nV.dValue == -9999)
							{ throw new FXCompileException("trade robot", 1);}
							ik = nV.iType;
							
							bTake = true;
							ins.setParam(6, nV);
							
						}
						
						
						if (nP.Value.equalsIgnoreCase("ATT")) {
							ik = nP.iType;
							ik = skip(null, sE, ik, "= \t");
								
							NVP nV = getParam(null, sE, ik, '\0');
							if (nV == null || nV.dValue == -9999)
							{ throw new FXCompileException("att", 1);}
							ik = nV.iType;
								
							bTake = true;
							ins.setParam(8, nV);
								
						}
						
						if (nP.Value.equalsIgnoreCase("LOT")) {
							ik = nP.iType;
							ik = skip(null, sE, ik, "= \t");
								
							NVP nV = getParam(null, sE, ik, '\0');
							if (nV == null || nV.dValue == -9999)
							{ throw new FXCompileException("Lot", 1);}
							ik = nV.iType;
								
							bTake = true;
							ins.setParam(9, nV);
								
						}									
						
						
						
						if ( bTake) nP = getNextName(null, sE, ik);
					}
					
					// default when no AT is given
					if (ins.getParam(1) == null)
					{
						// Without AT, slot 1 gets a bare opcode-6 NVP.
						NVP vc = new NVP(6);
						ins.setParam(1, vc);
					}
					
					vLines.addElement(ins);
					return ik;
				}			
			}
			
			if (nvp.Value.equalsIgnoreCase("setPositionControl"))
			{
				NVP ins = new NVP(51);
				ins.iOver = nvp.iStart;
				
				NVP nP = getParam(null, s, nvp.iType, (char)0);
			        if (nP != null && nP.dValue != -9999) {
		
				        ins.setParam(0, nP);
				        vLines.addElement(ins);
				        return nP.iType;
		}
		throw new FXCompileException("setPositionControl", 1);
			}

			
			
			if (nvp.Value.equalsIgnoreCase("BuyTrailingStop"))
			{
				NVP ins = new NVP(52);
				ins.iOver = nvp.iStart;
				
				NVP nP = getParam(null, s, nvp.iType, (char)0);
			        if (nP != null && nP.dValue != -9999) {
		
				        ins.setParam(0, nP);
				        vLines.addElement(ins);
				        return nP.iType;
		}
		throw new FXCompileException("buytrailingstop", 1);
			}

			if (nvp.Value.equalsIgnoreCase("SellTrailingStop"))
			{
				NVP ins = new NVP(53);
				ins.iOver = nvp.iStart;
				
				NVP nP = getParam(null, s, nvp.iType, (char)0);
			        if (nP != null && nP.dValue != -9999) {
		
				        ins.setParam(0, nP);
				        vLines.addElement(ins);
				        return nP.iType;
		}
		throw new FXCompileException("selltrailingstop", 1);
			}

			if (nvp.Value.equalsIgnoreCase("AlertOnly"))
			{
				// Without a message, AlertOnly uses "FX Alert".
				NVP ins = new NVP(21);
				ins.iOver = nvp.iStart;
				
				int ik = nvp.iType;
				int iE = endl(s, ik);
				String sE = s.substring(0, iE);
				
				NVP nK = getNextName(null, sE, nvp.iType);
				
				NVP mess = null;
				if (nK != null && iskeyword(nK.Value))
				{
					mess = null;
				} else {
					mess = getParam(null, sE, nvp.iType, (char)0);
					if (mess != null && mess.dValue == -9999) {
						mess = null;
					}
				}
		
				// message
				if (mess != null) {ins.setParam(0, mess); ik = mess.iType;}
				else
					ins.setParam(0, getQString("FX Alert"));
				vLines.addElement(ins);
				return ik;	 
			}
	


			if (nvp.Value.equalsIgnoreCase("BuyStopLoss"))
			{
				NVP ins = new NVP(22);
				ins.iOver = nvp.iStart;
				
				NVP nP = getParam(null, s, nvp.iType, (char)0);
			        if (nP != null && nP.dValue != -9999) {

				        ins.setParam(0, nP);
				        vLines.addElement(ins);
				        return nP.iType;
			        }
			        else throw new FXCompileException("buystoploss", 1);
			}
			if (nvp.Value.equalsIgnoreCase("BuyTakeProfit"))
			{
				NVP ins = new NVP(23);
				ins.iOver = nvp.iStart;
				
				NVP nP = getParam(null, s, nvp.iType, (char)0);
			        if (nP != null && nP.dValue != -9999) {			        	
				        ins.setParam(0, nP);
				        vLines.addElement(ins);
				        return nP.iType;
			        }
			        else throw new FXCompileException("buytakeprofit", 1);
			}
			if (nvp.Value.equalsIgnoreCase("SellStopLoss"))
			{
				NVP ins = new NVP(24);
				ins.iOver = nvp.iStart;
				
				NVP nP = getParam(null, s, nvp.iType, (char)0);
			        if (nP != null && nP.dValue != -9999) {			        	
				        ins.setParam(0, nP);
				        vLines.addElement(ins);
				        return nP.iType;
			        }
			        else throw new FXCompileException("sellstoploss", 1);
			}
			if (nvp.Value.equalsIgnoreCase("SellTakeProfit"))
			{
				NVP ins = new NVP(25);
				ins.iOver = nvp.iStart;
				
				NVP nP = getParam(null, s, nvp.iType, (char)0);
				if (nP != null && nP.dValue != -9999) {
					ins.setParam(0, nP);
					vLines.addElement(ins);
					return nP.iType;
				}
				else
					throw new FXCompileException("selltakeprofit", 1);
			}
			// Matched by prefix, not by whole word, like RUN below. Any token starting with
			// SENDMAIL is taken as this command.
			if (nvp.Value.toUpperCase().startsWith("SENDMAIL"))
			{
				NVP ins = new NVP(26);
				ins.iOver = nvp.iStart;
				
			        NVP mess = getParam(null, s, nvp.iType, (char)0);
			        // A missing subject is error 10; an unparsable one is error 1.
			        if (mess == null ) throw new FXCompileException("sendmail subject", 10);
				if (mess.dValue == -9999) throw new FXCompileException("sendmail subject", 1);	
				ins.setParam(0, mess);

			 	NVP body = null;
				NVP cc = null;
				NVP bcc = null;
			        NVP add = getParam(null, s, mess.iType, ',');
				NVP tmp1 = getParam(null, s, mess.iType, ',');		
			        NVP tmp2 = getParam(null, s, mess.iType, ',');
				NVP tmp3 = getParam(null, s, mess.iType, ',');
				if (tmp1 != null && tmp1.Value.indexOf("@") == -1) {body = tmp1;}

			
				if (tmp2 != null && tmp2.Value.indexOf("@") == -1) {body = tmp2;}
					
			
				if (tmp3 != null && tmp3.Value.indexOf("@") == -1) {body = tmp3;}
				
				if (add != null)
				{
					ins.setParam(1, add);
					ins.setParam(2, cc);
					ins.setParam(3, bcc);
					ins.setParam(4, body);
					vLines.addElement(ins);
					if (body != null)
						return body.iType;
					else
						return add.iType;
				} else	{
				    vLines.addElement(ins);
				    return mess.iType;
			}			
			}
			
			//Run alert_file
			if (nvp.Value.toUpperCase().startsWith("RUN"))
			{
				NVP ins = new NVP(27);
				ins.iOver = nvp.iStart;
				
			    NVP prog = getParam(null, s, nvp.iType, (char)0);
			    if (prog != null && prog.dValue != -9999) {
				    ins.setParam(0, prog);
				    vLines.addElement(ins);
				        return prog.iType;
			    }
			    else throw new FXCompileException("run program", 1);

			}

	
		
			
			if (nvp.Value.equalsIgnoreCase("IF"))
			{
				// THEN is searched for anywhere after IF, case-insensitively, not only on this
				// line. The return skips past it (ithen + 4, the length of "THEN"), so the next
				// statement may follow on the same line.
				int ithen = s.toUpperCase().indexOf("THEN", nvp.iType);
				if (ithen == -1) throw new FXCompileException(3);
				
				
				NVP ncond = getParam(null, s, nvp.iType, (char)0);
				if (ncond != null && ncond.dValue != -9999) {
					NVP ins	= new NVP(28);
					ins.iOver = nvp.iStart;
					ins.setParam(0, ncond);
					vLines.addElement(ins);
					return ithen + 4;
				}
				else throw new FXCompileException("IF", 4);
				
			}
			if (nvp.Value.equalsIgnoreCase("WHILE"))
			{
				NVP scon = getParam(null, s, nvp.iType, (char)0);
				if (scon != null && scon.dValue != -9999) {
					NVP ins	= new NVP(29);
					ins.iOver = nvp.iStart;
					ins.setParam(0, scon);
					vLines.addElement(ins);
					return scon.iType;
				}
				else throw new FXCompileException("WHILE", 4);
				
			}
			if (nvp.Value.equalsIgnoreCase("ELSE"))
			{
			
				// ELSE only marks its place; the branch is resolved when ENDIF arrives.
				NVP ins	= new NVP(30);
				ins.iOver = nvp.iStart;
				vLines.addElement(ins);
				return nvp.iType;
			}
			if (nvp.Value.equalsIgnoreCase("ENDIF"))
			{
				
			    // ENDIF appends opcode 31 first, then endifCalc matches it against the open
			    // IF/ELSE. A -1 result is error 5.
			    NVP ins	= new NVP(31);
				ins.iOver = nvp.iStart;
				
				vLines.addElement(ins);
				
				// check IF THEN ELSE ENDIF
			    int iR = endifCalc(vLines);
			    if ( iR == -1) throw new FXCompileException(5);
			    
				return nvp.iType;
			}
			
			if (nvp.Value.equalsIgnoreCase("ENDWHILE"))
			{
				// ENDWHILE is emitted as the ELSE opcode 30 followed by the ENDIF opcode 31, in
				// that order, before endwhileCalc resolves the loop.
				NVP ins	= new NVP(30);
				ins.iOver = nvp.iStart;

				vLines.addElement(ins);

				ins	= new NVP(31);
				ins.iOver = nvp.iStart;

				vLines.addElement(ins);
				
				// resolve the loop branch
				endwhileCalc(vLines);
				
				return nvp.iType;
			}
			if (nvp.Value.equalsIgnoreCase("For"))
			{
				
				int ik = nvp.iType;
				NVP nV = getNextV(null, s, nvp.iType);
				if (nV == null) throw new FXCompileException("for: ", 0);
				
				NVP nI = getParam(null, s, nV.iType, '=');
				if (nI == null) throw new FXCompileException("for: ", 2);
				
				NVP nTO = getNextV(null, s, nI.iType);
				if (nTO == null) throw new FXCompileException("for: ", 4);
				
				NVP nE = getParam(null, s, nTO.iType, (char)0);
				
				if (nE == null) throw new FXCompileException("for: " , 1);
				ik = nE.iType;
				
				NVP nSTEP = getNextV(null, s, nE.iType);
				NVP nS = null;
				if ( nSTEP != null && nSTEP.Value.equalsIgnoreCase("STEP"))	{
					
					// STEP
					nS = getParam(null, s, nSTEP.iType, (char)0);
				
					ik = nSTEP.iType;
					if (nS != null) {
						ik = nS.iType;
					}
				}
				
				// A For emits three instructions. Opcode 4 declares the loop variable (scope 0,
				// type 0), opcode 9 assigns the start value, and opcode 32 holds the end value and
				// the step, which is null when STEP is absent.
				NVP ins	= new NVP(4);
				ins.iOver = nvp.iStart;
				
				ins.setParam(0, 0);
				ins.setParam(1, 0);
				ins.setParam(2, nV.Value);
				ins.setParam(3, nI);
				
				
				// The loop variable is registered before the body compiles, so statements inside
				// the loop resolve it as a variable.
				setVariable(variableList, nV.Value, 0.0, 0, 0);
				addNVP(nV.Value, -1.0F);
   
				
				vLines.addElement(ins);
				
				ins	= new NVP(9);
				ins.iOver = nvp.iStart;
				ins.setParam(0, 0);
				ins.setParam(1, 0);
				ins.setParam(2, nV.Value);
				ins.setParam(3, nI);
				
				vLines.addElement(ins);
				
				ins	= new NVP(32);
				ins.iOver = nvp.iStart;
				ins.setParam(0, nV.Value);
				ins.setParam(1, nE);
				ins.setParam(2, nS);
				vLines.addElement(ins);
				
				return ik;
			}

			if (nvp.Value.equalsIgnoreCase("Next"))
			{
				
				// nextCalc pairs this opcode 33 with the open For.
				NVP ins	= new NVP(33);
				ins.iOver = nvp.iStart;
				
				vLines.addElement(ins);
				nextCalc(vLines);
				return nvp.iType;
			}
			//SetStatus
			if (nvp.Value.equalsIgnoreCase("SetStatus"))
			{
				NVP nP = getParam(null, s, nvp.iType, (char)0);
		       if (nP == null) { throw new FXCompileException("setstatus", 1);}
				
		       NVP ins	= new NVP(34);
		       ins.setParam(0, nP);
		       
		       ins.iOver = nvp.iStart;
		       vLines.addElement(ins);
		       return nP.iType;
			}
			
			if (nvp.Value.equalsIgnoreCase("playsound"))
			{	
				NVP nP = getParam(null, s, nvp.iType, (char)0);
				
		       if (nP == null) { throw new FXCompileException("playsound", 1);}
		       int ik = nP.iType;
		       NVP nI = getParam(null, s, nP.iType, ',');
		       NVP nT = null;
		       // playsound takes one required argument and two optional comma-separated ones.
		       // Absent arguments are stored as null, and the return is past the last one read.
		       if (nI != null) {
		    	   ik = nI.iType;
		    	   nT = getParam(null, s, nI.iType, ',');
		    	   if (nT != null) {ik = nT.iType;}
		       }
		       
		       NVP ins	= new NVP(35);			   
		       ins.setParam(0, nP);
		       ins.setParam(1, nI);
		       ins.setParam(2, nT);
		       
		       ins.iOver = nvp.iStart;
		       vLines.addElement(ins);
		       return ik;
			}
			
			if (nvp.Value.equalsIgnoreCase("SetBarComment"))
			{
				NVP nP = getParam(null, s, nvp.iType, (char)0);
		       if (nP == null) { throw new FXCompileException("setstatus: ", 1);}
				
		       NVP ins	= new NVP(36);
		       ins.setParam(0, nP);		       
		       ins.iOver = nvp.iStart;
		       vLines.addElement(ins);
		       return nP.iType;				
			}
			// Other alerts are looked up before functions, so an alert name shadows a function of
			// the same name. Arguments fill slots 1..n in order. Without "(", only the name is
			// stored and skipP gives the end position.
			for (int i = 0; i < MainFrame.v_AlertList.size(); i ++) {
				Alert a	= (Alert)MainFrame.v_AlertList.elementAt(i);
				if (nvp.Value.equalsIgnoreCase(a.m_sName)) {
					NVP ins	= new NVP(37);
					ins.iOver = nvp.iStart;
					
					ins.setParam(0, a.m_sName);
					
					// get the parameters
					NVP nP = getParam(null, s, nvp.iType, '(');
					if (nP == null) {
						vLines.addElement(ins);
						
						int iE = skipP(s, nvp.iType);
						return iE;
					}
					
					int iP = 1;				
					int ik = nP.iType;
					while (nP != null) {
						ins.setParam(iP, nP);
						iP ++;
						
						ik = nP.iType;
						nP = getParam(null, s, nP.iType, ',');
					}
					vLines.addElement(ins);
					
					return skipSP(s, ik, ')');
				}
			}

		// User functions compile to opcode 40, with the same argument layout as alert calls.
		for (int i = 0; i < v_functions.size(); i ++) {
			Alert f = (Alert)v_functions.elementAt(i);
			
			if (nvp.Value.equalsIgnoreCase(f.m_sName)) {
				NVP ins	= new NVP(40);
				ins.iOver = nvp.iStart;
				
				ins.setParam(0, f.m_sName);
				
				// get the parameters
				NVP nP = getParam(null, s, nvp.iType, '(');
				if (nP == null) {
					vLines.addElement(ins);
					
					int iE = skipP(s, nvp.iType);
					return iE;
				}
				
				int iP = 1;
				int ik = nP.iType;
				while (nP != null) {
					ins.setParam(iP, nP);
					iP ++;         
					
					ik = nP.iType;
					nP = getParam(null, s, nP.iType, ',');
				}
				vLines.addElement(ins);
				
				return skipSP(s, ik, ')');
			}
		}		
	
			if (nvp.Value.equalsIgnoreCase("WriteMessage"))
			{
				NVP nF = getParam(null, s, nvp.iType, (char)0);
				if (nF == null) throw new FXCompileException("writemessage", 1);			
				
				int ik = nF.iType;
				NVP nM = getParam(null, s, nF.iType, ',');
				if (nM == null) throw new FXCompileException("writemessage", 1);
				ik = nM.iType;
				
				NVP ins	= new NVP(41);			   
			       ins.setParam(0, nF);
			       ins.setParam(1, nM);
			       
			       ins.iOver = nvp.iStart;
			       vLines.addElement(ins);
			       return ik;
				
				}

			if (nvp.Value.equalsIgnoreCase("SetBarColor"))
			{
				NVP nP = getParam(null, s, nvp.iType, (char)0);
				if (nP == null) throw new FXCompileException("set bar color: ", 1);			
				
				NVP ins	= new NVP(43);
			       ins.setParam(0, nP);
			       
			       ins.iOver = nvp.iStart;
			       vLines.addElement(ins);
			       return nP.iType;
				
				}
			
			if (nvp.Value.equalsIgnoreCase("DrawImage"))
			{
				NVP nI = getParam(null, s, nvp.iType, (char)0);
			       if (nI == null) { throw new FXCompileException("draw image", 1);}

					int ik = nI.iType;
					NVP nP = getParam(null, s, nI.iType, ',');
					if (nP == null) { throw new FXCompileException("draw image", 1);}
					ik = nP.iType;
				
					NVP ins	= new NVP(44);			   
				       ins.setParam(0, nI);
				       ins.setParam(1, nP);
				       
				       ins.iOver = nvp.iStart;
				       vLines.addElement(ins);
				       return ik;			
			
			}

			// to check the variable
			NVP nva	= getVariable(nvp.Value);
			if ( nva != null) {		
				NVP nL = null;
				int ik = nvp.iType;
				// A variable whose record has iStart 4 may take "[index]" before "=". Otherwise nL
				// stays null, and slot 4 stores it either way. Slots 0 and 1 copy iStart and iOver
				// from the record.
				if (nva.iStart == 4)
				{
					nL = getParam(null, s, nvp.iType, '[');
					if (nL != null)
						ik = skipSP(s, nL.iType, ']');
				}
				
				NVP v = getParam(null, s, ik, '=');
				if (v == null || v.dValue == -9999) {throw new FXCompileException("let variable", 1);}
				NVP ins	= new NVP(9);
				ins.iOver = nvp.iStart;
				
				ins.setParam(0, new Integer(nva.iStart));
				ins.setParam(1, new Integer(nva.iOver));
				ins.setParam(2, nvp.Value);
				ins.setParam(3, v);
				ins.setParam(4, nL);
				
				vLines.addElement(ins);
				return v.iType;
			}

			// A word that matches no command, alert, function or variable is error 6.
			throw new FXCompileException(nvp.Value, 6);
		}
		
		int ik = nvp.iType;
		// mod is read before the scope checks. When the first word is the last entry of scopeList
		// (Tick, index 4), the word after it is added to vIndLines.
		NVP mod = getNextName(null, s, ik);
		
		// for add the indicator name list
        if (iScope == scopeList.length - 1)
            vIndLines.addElement(mod.Value);
		
		// Declaration path. The first word gave either a scope or a type, and the second word may
		// supply the missing one. Otherwise scope falls back to 0 (Local) and type to 0, and the
		// second word is taken as the first name. For example, "Global x" gives scope 1, type 0,
		// name x.
		if (iScope == -1) { 
			iScope = getscopeIndex(mod.Value);
			if ( iScope != -1)
			{
				ik = mod.iType;
			} else {
				iScope = 0;
			}
		}
		if (iType == -1) {
			iType = gettypeIndex(mod.Value);		
			if ( iType != -1) {
				ik = mod.iType;
			}
			else {
				iType = 0;
			}
		}
		
		NVP exp = getNextName(null, s, ik);
		while ( exp != null ) {
			ik = exp.iType;
			
			NVP nP = getParam(null, s, ik, '=');
			// An initial value that fails to parse (-9999) is error 2. A missing "= value" is
			// allowed and gets a default below.
			if (nP != null && nP.dValue == -9999) {throw new FXCompileException("define variable", 2);}
			
			// Instruction
			NVP ins	= new NVP(4);
			ins.iOver = nvp.iStart;
			ins.setParam(0, new Integer(iScope));
			ins.setParam(1, new Integer(iType));	
			
			ins.setParam(2, exp.Value);
           
			
			if (nP != null)
				{ins.setParam(3, nP);	ik = nP.iType;	}
			else
				if (iType == 2) {
				NVP n2 = new NVP(1);
				n2.Value = "";
				ins.setParam(3, n2);
				}
			else {
				NVP n1 = new NVP(0);
				n1.dValue = -1.0;
				ins.setParam(3, n1);
			}
			
			// The name is registered at compile time so later statements find it through
			// getVariable and compile as assignments.
			setVariable(variableList, exp.Value, "", iScope, iType);
			
			vLines.addElement(ins);
			
			// skip returns -1 when no comma follows, which ends the list. "Global a = 1, b" emits
			// two opcode-4 instructions, both scope 1, type 0.
			int ikk = skip(null, s, ik, "\r\n \t,", ',');
			if ( ikk == - 1) break;
			ik = ikk;
			exp = getNextName(null, s, ik);
		} 

		return ik;
	}



}
