/*
 * Gson-mapped payload with a path, an app name and a list of MusicsItem under the "path",
 * "appname" and "musics" keys, all null until filled by a JSON reader. Only the list has a getter.
 * equals requires all three fields to match, with null matching null.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class MaditaionMusicModel {
	@SerializedName("path")
	public final String path = null;

	@SerializedName("appname")
	public final String appname = null;

	@SerializedName("musics")
	public final List<MusicsItem> musics = null;

	public final List<MusicsItem> getMusics(){
		return musics;
	}

	@Override
 	public boolean equals(Object o){
		if (this == o) return true;
		if (!(o instanceof MaditaionMusicModel)) return false;
		MaditaionMusicModel that = (MaditaionMusicModel) o;
		return Objects.equals(path, that.path) &&
				Objects.equals(appname, that.appname) &&
				Objects.equals(musics, that.musics);
	}

	@Override
 	public int hashCode(){
		int result = (path != null ? path.hashCode() : 0) * 31;
		// The weights come from the order: path is multiplied by 31 twice, appname once and musics
		// not at all. Swapping two values therefore usually changes the hash.
		result = (result + (appname != null ? appname.hashCode() : 0)) * 31;
		return result + (musics != null ? musics.hashCode() : 0);
	}

	@Override
 	public String toString(){
		return 
			"MaditaionMusicModel(path=" + path + 
			", appname=" + appname + 
			", musics=" + musics + 
			")";
		}
}
