// Stand-in for AndroidAudioConverter's formats (not served by any registry): the one the app asks for.
package cafe.adriel.androidaudioconverter.model;

public enum AudioFormat {
    MP3;

    public String getFormat() {
        return name().toLowerCase();
    }
}
