// Stand-in for com.pelririo.CoroutineComplexParameter: an argument that hands itself to a Coroutine call as an ExternalObject.
package com.pelririo;

public interface CoroutineComplexParameter {
	ExternalObject asCoroutineParameter();
}
