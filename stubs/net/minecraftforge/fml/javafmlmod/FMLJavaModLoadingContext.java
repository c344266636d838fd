// Stand-in of Forge: what the loader hands a mod's constructor; this mod uses none of it.
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {}
