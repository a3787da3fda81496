/*
 * Filters a Swing file chooser by file extension. An empty extension string accepts everything,
 * and directories are always accepted. Any other file passes only if the text after its last dot
 * appears as a whole word inside the extension string, so "exe com" accepts a.exe and a.com but
 * not a.ex.
 */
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
        if (extension.length() == 0)
            return true;

        if (f.isDirectory())
           return true;

        int index = f.getName().lastIndexOf(".");

        if (index == -1)
            return false;

        // The text after the last dot is matched as a whole word of extension, so one filter string
        // can list several suffixes.
        String suffix = f.getName().substring(index + 1);
        if (suffix.length() > 0 && containsWord(suffix))
            return true;

        return false;
    }

    private boolean containsWord(String suffix)
    {
        // Each occurrence counts only when bounded by the string's ends or by non-letter,
        // non-digit characters: "exe" in "exe,bat" ends at the comma and matches. The match is
        // case-sensitive.
        int from = extension.indexOf(suffix);
        while (from != -1)
        {
            int end = from + suffix.length();
            if ((from == 0 || !Character.isLetterOrDigit(extension.charAt(from - 1)))
                && (end == extension.length() || !Character.isLetterOrDigit(extension.charAt(end))))
                return true;
            from = extension.indexOf(suffix, from + 1);
        }
        return false;
    }

    public String getDescription()
    {
       // Any extension string containing "exe" gets a fixed description; otherwise the extension
       // string itself is shown.
       if (extension.indexOf("exe") != -1)
           return "Executable Files";

       else return extension;
    }
}
