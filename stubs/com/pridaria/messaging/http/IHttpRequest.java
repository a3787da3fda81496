// Stand-in for the broker API's IHttpRequest: the type of its two HttpRequest implementations.
package com.pridaria.messaging.http;

public interface IHttpRequest {
}
