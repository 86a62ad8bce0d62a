/*
 * Retrofit endpoints for two JSON files, resolved against the base URL given when the client is
 * built and parsed into the two model types.
 */
package app.promo.api;

import app.data.model.ImageBGModel;
import app.data.model.MaditaionMusicModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface PromoApi {

    @GET("app-promo/0_bible/background_image/image_bg.json")
    Call<ImageBGModel> getBackgroundImage();


    @GET("app-promo/0_bible/maditation_music/maditation_music.json")
    Call<MaditaionMusicModel> getMeditationMusic();

}
