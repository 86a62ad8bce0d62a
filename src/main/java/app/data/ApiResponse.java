package app.data;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a sponsor server reply. settings is kept as raw JSON.
 */
public final class ApiResponse {
	@SerializedName("status")
	public final String status = null;

	@SerializedName("message")
	public final String message = null;

	@SerializedName("settings")
	public final JsonObject settings = null;

	/**
	 * The reply as JSON: AdLoader2 caches this text and parses it again as AdResponse.
	 */
	@Override
 	public String toString(){
		return new Gson().toJson(this);
	}
}
