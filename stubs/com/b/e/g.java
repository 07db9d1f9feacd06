// Stands in for the networking library's JSON-object listener (com.b.e.g); called on the main thread.
package com.b.e;

import org.json.JSONObject;

public interface g {
    void a(JSONObject response);

    void a(com.b.c.a_2 error);
}
