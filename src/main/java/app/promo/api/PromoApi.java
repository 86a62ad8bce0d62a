package app.promo.api;

import app.data.model.ImageBGModel;
import app.data.model.MusicModel;

import k.b0.a.l;

/**
 * Each path is relative to PromoService.baseUrl and names a JSON file parsed into the returned
 * model.
 */
public interface PromoApi {

    @l("app-promo/0_bible/background_image/image_bg.json")
    k.b<ImageBGModel> getBackgroundImage();


    @l("app-promo/0_bible/maditation_music/maditation_music.json")
    k.b<MusicModel> getMeditationMusic();

}
