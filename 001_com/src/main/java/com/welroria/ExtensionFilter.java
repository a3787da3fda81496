package com.welroria;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExtensionFilter extends FileFilter
{
    private String extension = "";

    public ExtensionFilter(String ext)
    {
        extension = ext;
    }

    public boolean accept(File f)
    {
        // An empty extension accepts every file.
        if (extension.length() == 0)
            return true;

        // Directories are always accepted so the chooser can navigate.
        if (f.isDirectory())
           return true;

        int index = f.getName().lastIndexOf(".");

        if (index == -1)
            return false;

        // The text after the last dot is matched as a substring of extension, so one filter string
        // can list several suffixes.
        if (extension.indexOf(f.getName().substring(index + 1)) != -1)
            return true;

        return false;
    }

    public String getDescription()
    {
       if (extension.indexOf("exe") != -1)
           return "Executable Files";

       else return extension;
    }
}
