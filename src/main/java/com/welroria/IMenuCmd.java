/*
 * Contract for command containers that can remove entries, either by a TriInt parameter set or by
 * name.
 */
package com.welroria;

public
interface IMenuCmd {
	int delByTriInt(TriInt ti);
	void delByName( String s);
}
