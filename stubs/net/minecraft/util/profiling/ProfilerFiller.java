// Stand-in for Minecraft 1.20.1's net.minecraft.util.profiling.ProfilerFiller (SRG names): a profiler that records nothing.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller f_18554_ = new ProfilerFiller() { };
}
