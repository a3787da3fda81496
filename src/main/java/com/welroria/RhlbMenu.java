/*
 * Popup menu for a selected highlight box, offering palette colours, a custom colour on desktop,
 * and deletion. Each choice is applied to the selection of the RefHighLightBoxSet given to the
 * constructor. show rebuilds the menu so that it has items only when that selection is a
 * RefHighLightBox.
 */
package com.welroria;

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

public class RhlbMenu extends PopupMenu implements ActionListener, ItemListener {

    Basic2DChart2 m_chart;
    RefHighLightBoxSet m_highLightBoxSet;
    Menu mColor;
    MenuItem mDelete,mWhite,mRed,mGreen,mBlue,mYellow,mCCustom;

    public RhlbMenu(){}
    public RhlbMenu(Basic2DChart2 chart, RefHighLightBoxSet boxes) {
        m_chart = chart;
        m_highLightBoxSet = boxes;
        
        mColor=new Menu(Global.Translate("Color"));
        mWhite = new MenuItem(Global.Translate("White/Black"));
        mRed = new MenuItem(Global.Translate("Red"));
        mGreen = new MenuItem(Global.Translate("Green"));
        mBlue = new MenuItem(Global.Translate("Blue"));
        mYellow = new MenuItem(Global.Translate("Yellow"));
        mCCustom = new MenuItem(Global.Translate("Custom..."));
        mCCustom.addActionListener(this);
        mColor.add(mWhite);
        mColor.add(mRed);
        mColor.add(mGreen);
        mColor.add(mBlue);
        mColor.add(mYellow);
        // The colour chooser entry appears only when Global.bDesktop is set.
        if (Global.bDesktop) mColor.add(mCCustom);
        
        mDelete=new MenuItem(Global.Translate("Delete"));
        
        mWhite.addActionListener(this);
        mRed.addActionListener(this);
        mGreen.addActionListener(this);
        mBlue.addActionListener(this);     
        mYellow.addActionListener(this);        
        add(mColor);
        mDelete.addActionListener(this);
        add(mDelete);

    }


    /**
     * Each palette item passes its crlist index to setColor, which stores it on the selected box
     * through setCR.
     */
    public void actionPerformed(ActionEvent e) {
        e.getActionCommand();
        Object o = e.getSource();

        if(mWhite==o){
            m_highLightBoxSet.setColor(2);
        }
        if(mRed==o){
            m_highLightBoxSet.setColor(5);
        }
        if(mGreen==o){
            m_highLightBoxSet.setColor(1);
        }
        if(mBlue==o){
            m_highLightBoxSet.setColor(4);
        }
        if(mYellow==o){
            m_highLightBoxSet.setColor(0);
        }
        if(mDelete==o){
            m_highLightBoxSet.delSelected();
        }
        // Read after any deletion, so it is the selection as it stands at this point.
        RefComponent box=m_highLightBoxSet.getSelectedBox();
        if(mCCustom==o&&box!=null&&box instanceof RefHighLightBox) {
            RefHighLightBox rl=(RefHighLightBox)box;
            // A cancelled dialog returns null and leaves the colour as it was. A chosen colour
            // overrides the palette index until setCR is called.
            Color cr = JColorChooser.showDialog(m_chart, Global.Translate("Change Color"), null);
            if (cr != null) {
                rl.mCColor = cr;
            }
        }
        // Invalidates the panel after every choice, including the custom colour, whose branch does
        // not call threadPaint.
        m_chart.getCP().invalidate();
    }

    public void itemStateChanged(ItemEvent e) {
        e.getSource();
        if (m_highLightBoxSet == null){
            return ;
        }
    }

    /**
     * Clears the items before each display; with no selected highlight box the menu opens empty.
     */
    public void show(Component c, int x, int y) {
        this.removeAll();
        if(m_highLightBoxSet !=null) {
            RefComponent rc = m_highLightBoxSet.getSelectedBox();
            if (rc instanceof RefHighLightBox) {
                add(mColor);
                add(mDelete);
            }
        }
        super.show(c, x, y);
    }
}
