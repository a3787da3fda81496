/*
 * Builds a right-click popup menu for chart reference objects and applies each chosen action to
 * whatever object the RefLineSet reports as selected. The constructor creates the items once and
 * registers this object as their listener. show() then clears the menu and re-adds only the items
 * that fit the selected object's type and the desktop flag, and it syncs checkbox states from the
 * line's fields. actionPerformed handles plain items and itemStateChanged handles checkboxes; both
 * fetch the selection on every event, so the selection at click time decides the target. Items
 * built only under Global.bDesktop stay null otherwise, and show() adds them only under the same
 * flag.
 */
package com.welroria;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JColorChooser;

/**
 *  java.awt.Menu (Popup) specialized for reference lines
 */
public class RcpMenu extends PopupMenu implements ActionListener, ItemListener{
    /**
     * Chart whose page (getCP) is invalidated after edits and which parents the custom color
     * dialog.
     */
    Basic2DChart2 m_chart;
    /**
     * Source of the selected object that every menu action targets.
     */
    RefLineSet m_lines;
    Menu mColor, mFib;
    MenuItem mFibParam, mFibPJParam;
    Menu mThickness;
    Menu mStyle;
    MenuItem mDelete,mDuplicate;
    MenuItem mWhite, mRed, mGreen, mBlue, mYellow, mCCustom;
    /**
     * Fibonacci overlay checkboxes; the array index 0 to 2 is passed unchanged through setFib to
     * addFibLine or removeFibLine.
     */
    CheckboxMenuItem mFibs[] = new CheckboxMenuItem[3];
    /**
     * Sized from ChangeFrame.sThick so that the loop in actionPerformed can map item index i to
     * thickness i+1.
     */
    MenuItem m_Thick[]=new MenuItem[ChangeFrame.sThick.length];
    MenuItem mSolidLine, mDotLine, mDotDashLine,mPF;
    MenuItem mName, mValue;
    CheckboxMenuItem mFreeze;
    CheckboxMenuItem mExtend;
    CheckboxMenuItem mPip;
	Menu mFibonelsSets = new Menu(Global.Translate("Fibonels Sets"));
	/**
	 * Entries stay null unless both Global.bDesktop and Global.bFibonels are set, which is why
	 * itemStateChanged checks for null before clearing them.
	 */
	CheckboxMenuItem mFibonelsSetsItem[]=new CheckboxMenuItem[RefLine.sFibonelsAlias.length];
    public RcpMenu(Basic2DChart2 chart, RefLineSet lines){
        super();
        m_chart=chart;
        m_lines=lines;
        //color menu
        mColor=new Menu(Global.Translate("Color"));
        mWhite=new MenuItem(Global.Translate("White/Black"));
        mRed = new MenuItem(Global.Translate("Red"));
        mGreen=new MenuItem(Global.Translate("Green"));
        mBlue=new MenuItem(Global.Translate("Blue"));
        mYellow=new MenuItem(Global.Translate("Yellow"));
        mCCustom = new MenuItem(Global.Translate("Custom..."));
        mCCustom.addActionListener(this);
        mColor.add(mWhite);
        mColor.add(mRed);
        mColor.add(mGreen);
        mColor.add(mBlue);
        mColor.add(mYellow);
        // The custom color entry is offered only on desktop.
        if(Global.bDesktop)
            mColor.add(mCCustom);
        mDelete=new MenuItem(Global.Translate("Delete"));
        mDuplicate=new MenuItem(Global.Translate("Duplicate"));
        // Fibonacci menu
        mFib=new Menu(Global.Translate("Fibonacci Line"));
        mFibs[0]=new CheckboxMenuItem(Global.Translate("Horizontal"));
        mFibs[1]=new CheckboxMenuItem(Global.Translate("Angle"));
        mFibs[2]=new CheckboxMenuItem(Global.Translate("Circle"));
        
          
        mFibs[0].addItemListener(this);
        mFibs[1].addItemListener(this);
        mFibs[2].addItemListener(this);
        mFib.add(mFibs[0]);
        mFib.add(mFibs[1]);
        mFib.add(mFibs[2]);
        //add menu items
        mWhite.addActionListener(this);
        mRed.addActionListener(this);
        mGreen.addActionListener(this);
        mBlue.addActionListener(this);
        mYellow.addActionListener(this);
        // These add calls build a first layout only, because show() calls removeAll and rebuilds
        // the menu before every display.
        add(mColor);
        // Thickness, style, pitchfork, Fibonels, freeze, extend and pip items exist only on
        // desktop and are null elsewhere.
        if(Global.bDesktop){
            //add thickness menu
            mThickness=new Menu(Global.Translate("Thickness"));
            for(int i=0;i<ChangeFrame.sThick.length;i++){
                m_Thick[i]=new MenuItem(Global.Translate(ChangeFrame.sThick[i]));
                m_Thick[i].addActionListener(this);
                mThickness.add(m_Thick[i]);
            }
            // add style menu
            mStyle=new Menu(Global.Translate("Style"));
            mSolidLine=new MenuItem(Global.Translate("Solid"));
            mDotLine=new MenuItem(Global.Translate("Dot"));
            mDotDashLine=new MenuItem(Global.Translate("Dot Dash"));
            mSolidLine.addActionListener(this);
            mDotLine.addActionListener(this);
            mDotDashLine.addActionListener(this);
            mStyle.add(mSolidLine);
            mStyle.add(mDotLine);
            mStyle.add(mDotDashLine);
            // add remaining
            add(mThickness);
            add(mStyle);
            mPF=new MenuItem(Global.Translate("Andrew's Pitchfork"));
            mPF.addActionListener(this);
            if(Global.bFibonels){
            	for(int i=0;i<RefLine.sFibonelsAlias.length;i++){
            		mFibonelsSetsItem[i]=new CheckboxMenuItem(Global.Translate(RefLine.sFibonelsAlias[i]));
            		mFibonelsSetsItem[i].addItemListener(this);
            		mFibonelsSets.add(mFibonelsSetsItem[i]);
            	}
            }
            mFreeze=new CheckboxMenuItem(Global.Translate("Freeze Line Position"));
            mFreeze.addItemListener(this);
            mExtend=new CheckboxMenuItem(Global.Translate("Extend this Line"));
            mExtend.addItemListener(this);
            mPip=new CheckboxMenuItem(Global.Translate("Pip Measurement"));
            mPip.addItemListener(this);
        }
        mDelete.addActionListener(this);
        add(mDelete);
        mDuplicate.addActionListener(this);
        add(mDuplicate);
        add(mFib);
        if(Global.bDesktop){
            mFibParam=new MenuItem(Global.Translate("Set Fibonacci Retracement Parameters"));
            mFibParam.addActionListener(this);
            add(mFibParam);
            //PJ
            mFibPJParam=new MenuItem(Global.Translate("Set Fibonacci Projection Parameters"));
            mFibPJParam.addActionListener(this);
            mName=new MenuItem(Global.Translate("Set Name"));
            mName.addActionListener(this);
            mValue=new MenuItem(Global.Translate("Set Value"));
            mValue.addActionListener(this);
        }
    }
    
    /**
     * Matches the event source against each item by identity; the items are distinct, so at most
     * one branch acts, and the page is invalidated at the end in every case.
     */
    public void actionPerformed(ActionEvent e){
        e.getActionCommand();
        Object o=e.getSource();
        // Each fixed color item passes its own integer code to setColor on the set.
        if(mWhite==o) m_lines.setColor(2);
        if(mRed==o)	m_lines.setColor(5);
        if(mGreen==o) m_lines.setColor(1);
        if(mBlue==o) m_lines.setColor(4);
        if(mYellow==o) m_lines.setColor(0);
        if(mDelete==o){
            m_lines.delSelected();
        }
        if(mDuplicate==o)
            m_lines.dupSelected();
        if(Global.bDesktop&&o==mFibParam){
            // Opens the retracement parameter editor for the selected line, cast to RefLine, on
            // the chart's page.
            new ChangeFrame((RefLine)m_lines.getSelectedLine(), m_chart.getCP()).show();
        }
        if(Global.bDesktop&&o==mFibPJParam){
            MainFrame.showColorEditorEX(1);
        }
        // Fetched after delete and duplicate have run, and used by the per-line items below.
        RefComponent line=m_lines.getSelectedLine();
        if(mCCustom==o && line!=null && line instanceof RefLine){
            RefLine rl=(RefLine) line;
            // Cancelling the chooser returns null, and the line keeps its old custom color.
            Color cr=JColorChooser.showDialog(m_chart, Global.Translate("Change Color"), null);
            if(cr!=null)
                rl.mCColor=cr;
        }
        // Example: clicking the second thickness item (index 1) calls setThick(2).
        for(int i=0;i<ChangeFrame.sThick.length; i++)
            if(m_Thick[i]==o)
                line.setThick(i+1);
        if(mSolidLine==o && line!=null)
            line.setStyle(0);
        if(mDotLine==o && line!=null)
            line.setStyle(1);
        if(mDotDashLine==o && line!=null)
            line.setStyle(2);
        // Records the selected line as the page's PFLine.
        if(mPF==o)
            m_chart.getCP().PFLine=(RefLine)line;
        
        if(mName==o){
            String s=InputBox.getInput(Global.Translate("Line Name"), line.sName, (Component)getParent());
            line.sName=s;
        }
        if(mValue==o){
            String s;
            try{
                // The current value is shown rounded to 4 places, and commas in the reply become
                // dots, so "1,25" parses as 1.25; if getting or parsing the reply throws, the
                // exception is printed and m_fValue keeps its old value.
                s=InputBox.getInput(Global.Translate("Line Value"), Global.Round(((RefLine)line).m_fValue, 4),  (Component)getParent());
                ((RefLine)line).m_fValue=new Float(s.replace(',', '.'));
            }catch(Exception ee){
                ee.printStackTrace();
            }
        }
        m_chart.getCP().invalidate();
    }
    
    /**
     * Fibonacci checkboxes are dispatched first; freeze, extend and pip each toggle one field of
     * the selected line and return early.
     */
    public void itemStateChanged(ItemEvent e){
        Object o=e.getSource();
        for(int i=0; i<mFibs.length; i++){
            if(mFibs[i]==o)
                setFib(i);
        }
        if(m_lines==null) return;
        if(o==mFreeze){
            RefComponent rc = m_lines.getSelectedLine();
            if(rc instanceof RefLine){
                RefLine rl = (RefLine)rc;
                // Toggles the line's own flag instead of reading the checkbox; show() sets the
                // checkbox from this flag on each opening, so the two start out in agreement.
                rl.bFreezed=!rl.bFreezed;
                if(m_chart!=null)
                    m_chart.getCP().invalidate();
            }
            // Marks the page dirty even when the selection is not a RefLine.
            ChartPage.setDirty(true);
            return;
        }
        if(o==mExtend){
            RefComponent rc = m_lines.getSelectedLine();
            if(rc instanceof RefLine){
                RefLine r1 = (RefLine)rc;
                // Any nonzero flag becomes 0, and 0 becomes 1; iPip below follows the same rule.
                r1.iExtendFlag = (r1.iExtendFlag!= 0)?0:1;
                ChartPage.setDirty(true);
                if(m_chart!=null)
                    m_chart.getCP().invalidate();
            }
            rc = null;
            return;
        }
        if(o==mPip){
            RefComponent rc = m_lines.getSelectedLine();
            if(rc instanceof RefLine){
                RefLine r1 = (RefLine)rc;
                r1.iPip = (r1.iPip!= 0)?0:1;
                ChartPage.setDirty(true);
                if(m_chart!=null)
                    m_chart.getCP().invalidate();
            }
            rc = null;
            return;
        }
    	// Clears every Fibonels checkbox so that, together with the setState(true) below, at most
    	// one set ends checked, like a radio group.
    	for(int i=0;i<mFibonelsSetsItem.length;i++){
    		if(mFibonelsSetsItem[i]!=null)mFibonelsSetsItem[i].setState(false);
    	}
    	for(int i=0;i<mFibonelsSetsItem.length;i++){
            if(o==mFibonelsSetsItem[i]){
                RefComponent rc = m_lines.getSelectedLine();
                RefLine r1;
                if(rc instanceof RefLine){
                	r1 = (RefLine)rc;
                	r1.iFibonelsSet=i;
                	mFibonelsSetsItem[i].setState(true);
                	// Copies row i of gFibonelsParam into the line's settings for as many entries
                	// as the line's array holds; for example, choosing set 1 copies
                	// gFibonelsParam[1][j] for each j. If the selection is not a RefLine, no set
                	// is checked.
                	for(int j=0;j<r1.fFibonelsSeting.length;j++){
                		r1.fFibonelsSeting[j]=RefLine.gFibonelsParam[i][j];
                	}
                	ChartPage.setDirty(true);
                }
            	
            }
    	}
    }
    /**
     * Reads the checkbox's new state: checked adds overlay type i, unchecked removes it.
     */
    public void setFib(int i){
        if(mFibs[i].getState())
            m_lines.addFibLine(i);
        else
            m_lines.removeFibLine(i);
        
    }
    public void show(Component c, int x, int y){
        // Rebuilt on every opening so that it matches the current selection; if m_lines is null or
        // the selection is none of the three handled types, an empty menu is shown.
        removeAll();
        if(m_lines!=null){
            RefComponent rc = m_lines.getSelectedLine();
            if(rc instanceof RefLine){
                RefLine rf=(RefLine)rc;
                add(mColor);
                if(Global.bDesktop) add(mThickness);
                if(Global.bDesktop) add(mStyle);
                add(mDelete);
                add(mDuplicate);
                add(mFib);
                // The pitchfork entry is hidden in slim mode.
                if(Global.bDesktop && !Global.bSlim) add(mPF);
            	if(Global.bDesktop && Global.bFibonels){
                	for(int i=0;i<RefLine.sFibonelsAlias.length;i++){
	                	// Labels are re-translated each time the menu opens.
	                	mFibonelsSetsItem[i].setLabel(Global.Translate(RefLine.sFibonelsAlias[i]));
	                }
	            	add(mFibonelsSets);
            	}
                if(Global.bDesktop) add(mFibParam);
                if(Global.bDesktop) add(mName);
                // Set Value appears only for horizontal lines (bHor), whose m_fValue it edits.
                if(Global.bDesktop && rf.bHor) add(mValue);
                if(Global.bDesktop){
                    add(mFreeze);
                    // Checkbox states are loaded from the line before display, so the toggles in
                    // itemStateChanged start from what the user sees.
                    mFreeze.setState(rf.bFreezed);
                    add(mExtend);
                    mExtend.setState(rf.iExtendFlag!=0);
                    add(mPip);
                    mPip.setState(rf.iPip!=0);
                }
                if(rf!=null){
                    // mFibs[0], [1] and [2] mirror bFibH, bFibC and bFibO respectively.
                    if(rf.bFibH)
                        mFibs[0].setState(true);
                    else
                        mFibs[0].setState(false);
                    if(rf.bFibC)
                        mFibs[1].setState(true);
                    else
                        mFibs[1].setState(false);

                    if(rf.bFibO)
                        mFibs[2].setState(true);
                    else
                        mFibs[2].setState(false);
                }
            }
            // Circles offer only color and delete.
            if(rc instanceof RefCircle){
                add(mColor);
                add(mDelete);
            }
            if(rc instanceof RefMultiLines){
                add(mColor);
                if(Global.bDesktop) add(mThickness);
                if(Global.bDesktop) add(mStyle);
                // Multi-line objects get the projection parameters item, which opens the editor
                // through MainFrame.showColorEditorEX(1).
                if(Global.bDesktop) add(mFibPJParam);
                add(mDelete);
            }
        }
        super.show(c, x, y);
    }
}
