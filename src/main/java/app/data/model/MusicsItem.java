/*
 * Gson-mapped track entry with five strings read from the music_dis, music_type, music_name,
 * music_thumb and music_link keys, each null until filled by a JSON reader. The type, name,
 * thumbnail and link have getters, but the description is reachable only through the public field.
 * equals compares all five fields, treating null as equal to null. hashCode chains them with the
 * factor 31, so earlier fields carry higher powers of 31.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class MusicsItem {
	@SerializedName("music_dis")
	public final String musicDis = null;

	@SerializedName("music_type")
	public final String musicType = null;

	@SerializedName("music_name")
	public final String musicName = null;

	@SerializedName("music_thumb")
	public final String musicThumb = null;

	@SerializedName("music_link")
	public final String musicLink = null;

	public final String getMusicLink(){
		return musicLink;
	}

	public final String getMusicName(){
		return musicName;
	}

	public final String getMusicThumb(){
		return musicThumb;
	}

	public final String getMusicType(){
		return musicType;
	}

	@Override
 	public boolean equals(Object o){
		if (this == o) return true;
		if (!(o instanceof MusicsItem)) return false;
		MusicsItem that = (MusicsItem) o;
		return Objects.equals(musicDis, that.musicDis) &&
				Objects.equals(musicType, that.musicType) &&
				Objects.equals(musicName, that.musicName) &&
				Objects.equals(musicThumb, that.musicThumb) &&
				Objects.equals(musicLink, that.musicLink);
	}

	@Override
 	public int hashCode(){
		// Int overflow simply wraps around in this chain, which keeps the hash consistent with
		// equals.
		int result = (musicDis != null ? musicDis.hashCode() : 0) * 31;
		result = (result + (musicType != null ? musicType.hashCode() : 0)) * 31;
		result = (result + (musicName != null ? musicName.hashCode() : 0)) * 31;
		result = (result + (musicThumb != null ? musicThumb.hashCode() : 0)) * 31;
		// If every field is null, the hash is 0.
		return result + (musicLink != null ? musicLink.hashCode() : 0);
	}

	@Override
 	public String toString(){
		return 
			"MusicsItem(musicDis=" + musicDis + 
			", musicType=" + musicType + 
			", musicName=" + musicName + 
			", musicThumb=" + musicThumb + 
			", musicLink=" + musicLink + 
			")";
		}
}
