/*
 * Stand-in for FMOD's C++ header (FMOD is not served by any registry here): only the types and
 * calls voice_change uses, implemented by stubs/fmod/fmod.cpp.
 */
#ifndef FMOD_HPP
#define FMOD_HPP

typedef enum {
    FMOD_OK,
    FMOD_ERR_FILE_NOTFOUND,
    FMOD_ERR_OUTPUT_INIT
} FMOD_RESULT;

typedef unsigned int FMOD_MODE;
typedef unsigned int FMOD_INITFLAGS;
#define FMOD_DEFAULT     0x00000000
#define FMOD_INIT_NORMAL 0x00000000

typedef enum {
    FMOD_OUTPUTTYPE_AUTODETECT,
    FMOD_OUTPUTTYPE_WAVWRITER_NRT
} FMOD_OUTPUTTYPE;

typedef enum {
    FMOD_DSP_TYPE_UNKNOWN,
    FMOD_DSP_TYPE_ECHO,
    FMOD_DSP_TYPE_PITCHSHIFT,
    FMOD_DSP_TYPE_CHORUS,
    FMOD_DSP_TYPE_SFXREVERB,
    FMOD_DSP_TYPE_TREMOLO
} FMOD_DSP_TYPE;

typedef enum { FMOD_DSP_ECHO_DELAY, FMOD_DSP_ECHO_FEEDBACK, FMOD_DSP_ECHO_DRYLEVEL, FMOD_DSP_ECHO_WETLEVEL } FMOD_DSP_ECHO;
typedef enum { FMOD_DSP_PITCHSHIFT_PITCH } FMOD_DSP_PITCHSHIFT;
typedef enum { FMOD_DSP_CHORUS_MIX, FMOD_DSP_CHORUS_RATE, FMOD_DSP_CHORUS_DEPTH } FMOD_DSP_CHORUS;
typedef enum { FMOD_DSP_SFXREVERB_DECAYTIME } FMOD_DSP_SFXREVERB;
typedef enum { FMOD_DSP_TREMOLO_FREQUENCY, FMOD_DSP_TREMOLO_DEPTH } FMOD_DSP_TREMOLO;

struct FMOD_CREATESOUNDEXINFO;

namespace FMOD {
    class Sound;
    class Channel;
    class ChannelGroup;
    class DSP;

    class System {
    public:
        FMOD_RESULT setOutput(FMOD_OUTPUTTYPE output);
        FMOD_RESULT init(int maxchannels, FMOD_INITFLAGS flags, void *extradriverdata);
        FMOD_RESULT createSound(const char *name, FMOD_MODE mode, FMOD_CREATESOUNDEXINFO *exinfo, Sound **sound);
        FMOD_RESULT playSound(Sound *sound, ChannelGroup *group, bool paused, Channel **channel);
        FMOD_RESULT createDSPByType(FMOD_DSP_TYPE type, DSP **dsp);
        FMOD_RESULT update();
        FMOD_RESULT release();
    };

    class Sound {
    public:
        FMOD_RESULT release();
    };

    class Channel {
    public:
        FMOD_RESULT setFrequency(float frequency);
        FMOD_RESULT getFrequency(float *frequency);
        FMOD_RESULT setVolume(float volume);
        FMOD_RESULT addDSP(int index, DSP *dsp);
        FMOD_RESULT isPlaying(bool *isplaying);
    };

    class DSP {
    public:
        FMOD_RESULT setParameterFloat(int index, float value);
    };

    FMOD_RESULT System_Create(System **system);
}

#endif
