/*
 * Builds and serves a chart-settings menu: a Save item plus Apply and Delete submenus whose
 * entries are setting names split on '*'. The names come from Global.sSettingString in desktop
 * mode and from a data-service URL otherwise. Applying a setting fetches its text, swaps in the
 * current chart's symbol and type, and passes the result to the chart panel. Saving URL-encodes
 * the menu bar's state and sends it either in one request or in numbered chunks. A static list of
 * NVP entries, gSettings, is kept in step with ini storage through saveAllSettings. Outside
 * desktop mode, the menu, refresh, apply and save-as paths do nothing while mbr_id is -1. addMenu
 * must run before refreshItem, because it creates the menus that refreshItem fills.
 */
package com.welroria;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

public class SettingMenuCmd extends MenuCmd implements ItemListener
{
	/**
	 * A static list of NVP name/value pairs shared by every instance; names are matched ignoring
	 * case.
	 */
	public static Vector gSettings = new Vector();
	/**
	 * v_selSettings, v_delSettings and v_ssel are parallel lists: the same index holds the Apply
	 * checkbox, the Delete item and the setting name.
	 */
	Vector v_selSettings = new Vector();
	Vector v_delSettings = new Vector();
	Vector v_ssel = new Vector();
	MenuItem  saveSetting;
	Menu setting;
	Menu selSetting;
	Menu delSetting;
	int mbr_id = -1;
	/**
	 * -1 places the menu near the end of the parent menu; any other value is an insert position,
	 * clamped to the item count.
	 */
	public int MenuOrder=-1;
	public String sSetting = "Setting";
	public SettingMenuCmd(int MbrID)
	{
		super("Settings", false, 0);
		mbr_id = MbrID;
    // In desktop mode the word is blanked, so labels read "Save ..." and "Apply " before
    // translation.
    if (Global.bDesktop)
      sSetting = "";

	}
	public void doMenu()
	{
  }
	public  void doMenu(boolean b)
	{
  }
	public void addMenu(Menu ppm, ChartPanel cp)
	{
		if (!Global.bDesktop && mbr_id == -1)
			return;
		String s = "Personal "+sSetting;
    if (Global.bDesktop)
      s = Global.Translate("Single Chart Templates");
		// The title is passed through Translate a second time here; on desktop it has already been
		// translated once.
		setting = new Menu(Global.Translate(s));
		saveSetting = new MenuItem(Global.Translate("Save "+sSetting+"..."));
		saveSetting.addActionListener(this);
		selSetting = new Menu(Global.Translate("Apply "+sSetting));
		delSetting = new Menu(Global.Translate("Delete "+sSetting));

		refreshItem();

		setting.add(saveSetting);
		// Apply and Delete are attached only when at least one setting name was loaded.
		if (selSetting.getItemCount() > 0) 
		{
			setting.add(selSetting);
			setting.add(delSetting);
		}
		if (MenuOrder==-1)
		{
			int index = ppm.getItemCount();
			// When the last item's action command is "Exit Chart", ignoring case, the settings
			// menu goes just above it; otherwise it is appended.
			if (ppm.getItem(index -1).getActionCommand()
			.equalsIgnoreCase("Exit Chart"))
			{
				index--;
			}
			ppm.insert(setting, index);
		}
		else
		{
			int count =ppm.getItemCount();
			
			if (MenuOrder >=  count)
				ppm.insert(setting,count);
			else
				ppm.insert(setting, MenuOrder);
		}

		setCP(cp);
	}
	public static NVP getSetting(int i)
	{
		if (i < gSettings.size())
			return (NVP)gSettings.elementAt(i);
		else
			return null;
	}
	
	/**
	 * Fetches the raw name list for the global member id, updating the status bar before and after
	 * the request.
	 */
	public static String getSettingsName()
	{
		FXStatusBar.setStatus("Loading Templates...");
		String sLink = "../Dataservice/dxgetChartSetting.asp?mbr_id="+Global.mbr_id;
		String sSetting = Global.getStringbyURL(sLink);
		FXStatusBar.setStatus("Loading Templates Completed.");

		return sSetting;
	}
	public void refreshItem()
	{
		if (!Global.bDesktop && mbr_id == -1)
			return;
		// All submenus and the three parallel lists are cleared before reloading, so a refresh
		// rebuilds rather than appends.
		selSetting.removeAll();
		delSetting.removeAll();
		v_selSettings.removeAllElements();
		v_delSettings.removeAllElements();
		v_ssel.removeAllElements();

		String s=null;
    if (Global.bDesktop)
    {
      s = Global.sSettingString;
    }
    else
    {
      String sLink = "../Dataservice/dxgetChartSetting.asp?mbr_id="+mbr_id;
      s = Global.getStringbyURL(sLink);
    }
		
    if (s == null)
			return;

		// Empty tokens are skipped by StringTokenizer, so "a**b" yields two entries, a and b.
		StringTokenizer st = new StringTokenizer(s,"*");
		while (st.hasMoreTokens())
		{
			String s1 = st.nextToken();
			CheckboxMenuItem cmi = new CheckboxMenuItem(s1);
			MenuItem mi = new MenuItem(s1);

			cmi.addItemListener(this);
			mi.addActionListener(this);
			selSetting.add(cmi);
			delSetting.add(mi);
			v_selSettings.addElement(cmi);
			v_delSettings.addElement(mi);
			v_ssel.addElement(s1);
		}
		if (selSetting.getItemCount() == 0) 
		{
			setting.remove(selSetting);
			setting.remove(delSetting);
		}
		else
		{
			setting.add(selSetting);
			setting.add(delSetting);
		}
	}


	public void saveSetting()
	{
		// false is passed here and true in openSetting, which is the only difference between the
		// two dialogs these methods open.
		ChangeFrame cf = new ChangeFrame(this,false);
		cf.setResizable(false);

		ChartPanel cp = getCP();
		if (cp != null)
		{
			// The button's bounds are shifted by the bounds of the chart panel and of its parent
			// to get a position in the enclosing container; the dialog then sits 100 right of and
			// 50 below that button.
			Rectangle rc3 = getCP().getBounds();
			Rectangle rc2 = getCP().getParent().getBounds();
			Rectangle rc = getCP().m_menuBar.btn[1].getBounds();
			rc.x += rc2.x;
			rc.y += rc2.y;
			rc.x += rc3.x;
			rc.y += rc3.y;
			if (this.m_button != null)
				cf.setLocation(rc.x+100, rc.y+rc.height+50);
			else
				cf.setLocation(400, 300);
		}

		cf.show();

	}
	/**
	 * Removes every case-insensitive match rather than the first. i and iSize step back so the
	 * element that shifts into slot i is also checked. For names A, a, B, deleting "A" removes two
	 * and returns 2.
	 */
	public int delSetting(String s)
	{
		int iSize = gSettings.size();
		int num=0;

		for (int i=0 ; i < iSize; i++)
		{
			NVP nvp = getSetting(i);
			if (nvp != null && nvp.Name.equalsIgnoreCase(s))
			{
				gSettings.removeElementAt(i);
				num++;
				i--;
				iSize--;
			}
		}

		saveAllSettings();
		return num;
	}
	public void actionPerformed(ActionEvent e)
	{
		if (!Global.bDesktop && mbr_id == -1)
			return;
		Object o = e.getSource();
		// Any source other than the Save item is taken as a Delete entry, whose action command
		// defaults to its label, which is the setting name.
		String s = e.getActionCommand();
		if (o == saveSetting)
		{
			saveSetting();
			return;
		}
		String sLink = "../DataService/dxgetDeleteChartSetting.asp?mbr_id="+mbr_id+
		"&setting_name="+Global.enCode(s);

		Global.getStringbyURL(sLink);
    if (Global.bDesktop)
    {
      Global.refreshSettings();
    }
    else
    {
      refreshItem();
    }
		
	}
	public void saveAllSettings()
	{
		// The stored type-2 entries are cleared first and every list entry is written again, so
		// the store matches gSettings exactly.
		Global.delIni(2);
		for (int i=0; i < gSettings.size(); i++)
		{
			Global.addNVP2Ini(getSetting(i));
		}
    FXTrekMain.gChartPage.refreshSettings();
	}
	public void addSetting(String name, String setting, boolean isDefault)
	{
		int type=2;
		NVP n = getNVPByName(name);
		// An existing name, ignoring case, gets its value replaced; otherwise a new type-2 entry
		// is appended.
		if(n != null)
		  n.Value = setting;
	  else
		{
	    NVP nvp = new NVP(name, setting, type);
	
			gSettings.addElement(nvp);
	  }
	  saveAllSettings();
	}
	public void saveSettingAs(String SettingName, boolean b)
	{
		if (!Global.bDesktop && mbr_id == -1)
			return;
		int v;
		String setting = getCP().m_menuBar.toString();
		if(b) 
			v=1; 
		else 
			v=0;

		setting = Global.enCode(setting);
		// The limit is applied to the encoded length, which is longer than the raw text wherever
		// characters become %XX.
		if (setting.length() > 3968)
		{
			SC_MessageBox.setText(getCP(), Global.Translate("Warning"),
			"You have reached maximum capacity for an individual setting*."+
			"|Your setting can not be saved."+
			"|You must now delete something such as lines drawn, text added to reduce the size."+
			"|Then you can try to save again.");
			return;
		}
		else if (setting.length() >= 1024)
		{
			// Send in chunks, never cutting an encoded %XX sequence
			int iPos=0;
			int orderno=0;
			while (iPos < setting.length()) 
			{
				// Each chunk is normally 1024 characters and grows by 2 when the last is '%', or
				// by 1 when the second to last is '%'. For a 2500-character setting without such
				// cases, chunks start at 0, 1024 and 2048 with orderno 0, 1 and 2.
				int iNO =1024;
				String sSend;
				if (iPos+1024 < setting.length())
				{
					if (setting.charAt(iPos+1023) == '%')
						iNO+=2;
					if (setting.charAt(iPos+1022) == '%')
						iNO++;
					sSend = setting.substring(iPos , iPos + iNO);
				}
				else
				{
					sSend = setting.substring(iPos);
				}
	
				String sLink = "../DataService/dxgetInsertChartSetting.asp?mbr_id="+mbr_id+
							"&setting_name="+Global.enCode(SettingName)+
							"&Setting="+sSend+"&isDefault="+v+"&orderno="+orderno;

				boolean bS = Global.forceExecute(sLink,5);
				// When forceExecute reports failure the loop stops, and the remaining chunks are
				// not sent.
				if (!bS)
					break;
				iPos += iNO;
				orderno++;
			}
		}
		else
		{
			String sLink = "../DataService/dxgetInsertChartSetting.asp?mbr_id="+mbr_id+
							"&setting_name="+Global.enCode(SettingName)+
							"&Setting="+setting+"&isDefault="+v;
	
			System.out.println(sLink);
			Global.forceExecute(sLink,5);
		}

    if (Global.bDesktop)
    {
      Global.refreshSettings();
    }
		
	}
	public static String getSettingByName(String sName)
	{
		String sLink = "../DataService/dxgetchartsetting.asp?mbr_id="+Global.mbr_id+"&setting_name="+
		Global.enCode(sName);

    return Global.getStringbyURL(sLink);
	}
	public NVP getNVPByName(String sName)
	{
		int iSize = gSettings.size();

		for (int i=0 ; i < iSize; i++)
		{
			NVP nvp = getSetting(i);
			if (nvp != null && nvp.Name.equalsIgnoreCase(sName))
			{
				return nvp;
			}
		}
    return null;
	}
  /**
   * Finds the checkbox that fired by identity in v_selSettings; an unknown source is ignored.
   */
  public void itemStateChanged(ItemEvent ie)
  {
		if (!Global.bDesktop && mbr_id == -1)
			return;
    int i;
    int size = v_selSettings.size();
    int pos=-1;

    for (i = 0; i < size ; i++)
    {
      if (v_selSettings.elementAt(i) == ie.getSource())
        pos = i;
    }
    if (pos == -1)
      return;

    checkItem(pos);

    // Get Setting Name
    String sName = (String) v_ssel.elementAt(pos);

    String sLink;
    String sSetting = null;

    sLink = "../DataService/dxgetchartsetting.asp?mbr_id="+Global.mbr_id+"&setting_name="+
      Global.enCode(sName);
    sSetting = Global.getStringbyURL(sLink);
    // Nothing changes unless the fetched text contains at least one '*'.
    if (sSetting != null && sSetting.indexOf("*") >= 0) {
			ChartPage.setDirty(true);
      String s;
      // The first field becomes the current symbol, keeping any part from '|' onward.
      s = sSetting.substring(0, sSetting.indexOf("*"));

      // Replace the stored symbol with the current chart's symbol
      if (s.indexOf("|") < 0)
        sSetting = getCP().getSymbol()+sSetting.substring(sSetting.indexOf("*"));
      else
        sSetting = getCP().getSymbol()+s.substring(s.indexOf("|"))+sSetting.substring(sSetting.indexOf("*"));

      StringTokenizer st = new StringTokenizer(sSetting, "*");
      int iIndex = 0;

      // Skip the first four fields
      iIndex = st.nextToken().length()+1;
      iIndex += (st.nextToken().length()+1);
      iIndex += (st.nextToken().length()+1);
      iIndex += (st.nextToken().length()+1);

      // Replace the fifth field with the current chart type
      sSetting = sSetting.substring(0, iIndex)+getCP().getType()+
                  sSetting.substring(iIndex+st.nextToken().length());
      // Charts flagged bADVData apply the setting through the menu bar; all others apply it
      // through the panel.
      if(getCP().m_series.bADVData)
      {
        getCP().m_menuBar.changeSetting(sSetting);
      }
      else
        getCP().changeSetting(sSetting);

    }
    return;
  }
	public void openSetting()
	{
		ChangeFrame cf = new ChangeFrame(this,true);
		cf.setResizable(false);

		ChartPanel cp = getCP();
		if (cp != null)
		{
			Rectangle rc3 = getCP().getBounds();
			Rectangle rc2 = getCP().getParent().getBounds();
			Rectangle rc = getCP().m_menuBar.btn[1].getBounds();
			rc.x += rc2.x;
			rc.y += rc2.y;
			rc.x += rc3.x;
			rc.y += rc3.y;
			if (this.m_button != null)
				cf.setLocation(rc.x+100, rc.y+rc.height+50);
			else
				cf.setLocation(400, 300);
		}

		cf.show();
	}

	/**
	 * Acts like a radio group: only the item at index stays checked, and an out-of-range index
	 * clears every item.
	 */
	public void checkItem(int index)
	{
		for (int i=0; i < v_selSettings.size(); i++)
		{
			CheckboxMenuItem c = (CheckboxMenuItem)v_selSettings.elementAt(i);
			if (i == index)
				c.setState(true);
			else
				c.setState(false);
		}
	}
}
