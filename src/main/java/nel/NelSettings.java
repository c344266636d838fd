/*
 * Builds a three-tab settings screen that edits NelClient.config in place. Tab buttons, toggles
 * and the reset button change state and then call rebuildWidgets, which reruns init so labels and
 * the captured config are recreated. Sliders and toggles save after each change, and closing saves
 * again. Color roles open a NelColor screen with this one as its parent.
 */
package nel;

import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class NelSettings extends Screen {
   /**
    * Selects the tab: 0 shows the sheet options, 1 the marker options, and any other value the
    * color options.
    */
   public int page;

   public NelSettings() {
      super(Component.literal("Ravel's Entity Lens · Ajustes"));
   }

   protected void init() {
      // Both columns are 210 wide with a 10-pixel gap, at x and x+220, so the layout spans 430
      // pixels and subtracting 215 centers it; the three 140-wide tabs spaced 145 apart span the
      // same 430.
      int x = this.width / 2 - 215;
      int y = this.height / 2 - 86;
      String[] tabs = new String[]{"Ficha", "Marcadores", "Colores"};

      for (int i = 0; i < 3; i++) {
         // Copied into an effectively final local so each tab's lambda keeps its own index.
         int tab = i;
         this.addRenderableWidget(Button.builder(Component.literal(tabs[i]), b -> {
               this.page = tab;
               this.rebuildWidgets();
            })
            .bounds(x + i * 145, y - 28, 140, 20)
            .build());
      }

      // Captured by every setter lambda below, so the widgets write into whichever config object
      // was current when init last ran.
      NelClient.Config c = NelClient.config;
      if (this.page == 0) {
         this.slider(x, y, "Tamaño ficha", 0.35, 1.2, c.scale, v -> c.scale = (float)v);
         this.slider(x + 220, y, "Tamaño retrato", 0.5, 1.5, c.portraitScale, v -> c.portraitScale = (float)v);
         this.slider(x, y + 28, "Horizontal", -this.width / 2, this.width / 2, c.offsetX, v -> c.offsetX = (int)v);
         this.slider(x + 220, y + 28, "Vertical", 0.0, this.height - 100, c.top, v -> c.top = (int)v);
         this.toggle(x, y + 56, "Retrato 3D", () -> c.portraitVisible, v -> c.portraitVisible = v);
         this.toggle(x + 220, y + 56, "Siempre ampliado", () -> c.alwaysExpanded, v -> c.alwaysExpanded = v);
         this.toggle(x, y + 84, "Armadura", () -> c.armor, v -> c.armor = v);
         this.toggle(x + 220, y + 84, "Distancia", () -> c.distance, v -> c.distance = v);
         this.toggle(x, y + 112, "Efectos", () -> c.effects, v -> c.effects = v);
         this.slider(x + 220, y + 112, "Opacidad", 20.0, 100.0, c.opacity, v -> c.opacity = (int)v);
         this.toggle(x, y + 140, "Transiciones", () -> c.hudAnimation, v -> c.hudAnimation = v);
      } else if (this.page == 1) {
         this.toggle(x, y, "Marcadores", () -> c.markers, v -> c.markers = v);
         this.toggle(x + 220, y, "Animación", () -> c.animation, v -> c.animation = v);
         this.slider(x, y + 28, "Tamaño", 0.4, 2.0, c.markerScale, v -> c.markerScale = (float)v);
         this.slider(x + 220, y + 28, "Altura", 0.1, 2.0, c.markerHeight, v -> c.markerHeight = (float)v);
         this.slider(x, y + 56, "Alcance", 4.0, 48.0, c.range, v -> c.range = (int)v);
         this.toggle(x + 220, y + 56, "Nombres rojos", () -> c.redNames, v -> c.redNames = v);
      } else {
         String[] names = new String[]{"Pacífico", "Neutral", "Hostil", "Jugador", "Fondo"};

         for (int i = 0; i < 5; i++) {
            int role = i;
            // Roles are laid out two per row: index i goes to column i % 2 and row i / 2, so the
            // fifth role (i = 4) sits alone in column 0 at y + 56.
            this.addRenderableWidget(Button.builder(Component.literal(names[i] + " · editar"), b -> this.minecraft.gui.setScreen(new NelColor(this, role)))
               .bounds(x + i % 2 * 220, y + i / 2 * 28, 210, 20)
               .build());
         }

         this.addRenderableWidget(Button.builder(Component.literal("Estilo original"), b -> {
               c.passive = 0xFF72DFAA;
               c.neutral = 0xFFFFB34F;
               c.hostile = 0xFFFF6275;
               c.player = 0xFFB68AFF;
               c.background = 0xFF151B29;
               NelClient.save();
            })
            .bounds(x, y + 100, 210, 20)
            .build());
         this.addRenderableWidget(Button.builder(Component.literal("Estilo pergamino"), b -> {
               c.background = 0xFF544631;
               c.opacity = 95;
               NelClient.save();
            })
            .bounds(x + 220, y + 100, 210, 20)
            .build());
      }

      this.addRenderableWidget(Button.builder(Component.literal("Restaurar todo"), b -> {
            // Resets everything to defaults; without the rebuild the widgets would keep writing
            // into the discarded object and showing its values.
            NelClient.config = new NelClient.Config();
            NelClient.save();
            this.rebuildWidgets();
         })
         .bounds(x, y + 181, 210, 20)
         .build());
      this.addRenderableWidget(Button.builder(Component.literal("Guardar y cerrar"), b -> this.onClose()).bounds(x + 220, y + 181, 210, 20).build());
   }

   void slider(int x, int y, String name, double lo, double hi, double initial, DoubleConsumer setter) {
      // The slider stores a 0..1 position, so the initial value is normalized; for example a scale
      // of 0.775 in 0.35..1.2 starts at 0.5.
      this.addRenderableWidget(new AbstractSliderButton(x, y, 210, 20, Component.empty(), (initial - lo) / (hi - lo)) {
         {
            // Runs once at construction because the message starts empty and would otherwise stay
            // blank until the slider moves.
            this.updateMessage();
         }

         // The card size is shown as a percentage of 0.5, so its range 0.35..1.2 reads from 70% to
         // 240%; every other slider shows its mapped value with two decimals.
         protected void updateMessage() {
            this.setMessage(
               Component.literal(
                  name
                     + ": "
                     + (
                        name.equals("Tamaño ficha")
                           ? String.format(Locale.ROOT, "%.0f%%", (lo + this.value * (hi - lo)) / 0.5 * 100.0)
                           : String.format(Locale.ROOT, "%.2f", lo + this.value * (hi - lo))
                     )
               )
            );
         }

         protected void applyValue() {
            // Maps the position back into lo..hi and saves on every change, so dragging writes the
            // file repeatedly.
            setter.accept(lo + this.value * (hi - lo));
            NelClient.save();
         }
      });
   }

   void toggle(int x, int y, String label, BooleanSupplier getter, Consumer<Boolean> setter) {
      this.addRenderableWidget(
         Button.builder(
               Component.literal(label + ": " + (getter.getAsBoolean() ? "Sí" : "No")),
               b -> {
                  // The label is computed only when the button is built, so the rebuild after
                  // flipping and saving is what updates the Sí/No text.
                  setter.accept(!getter.getAsBoolean());
                  NelClient.save();
                  this.rebuildWidgets();
               }
            )
            .bounds(x, y, 210, 20)
            .build()
      );
   }

   @Override
   public void extractRenderState(GuiGraphicsExtractor g, int mx, int my, float dt) {
      super.extractRenderState(g, mx, my, dt);
      g.centeredText(this.font, this.title, this.width / 2, 18, 0xFFB68AFF);
      g.centeredText(this.font, "N: ajustes · Alt: ampliar · V: todos los atributos", this.width / 2, 33, 0xFFC0CBDD);
      if (this.page == 1) {
         g.centeredText(this.font, "La marca por matar jugadores es permanente en este mundo.", this.width / 2, this.height / 2 + 18, 0xFFC0CBDD);
      }

      // The FPS readout appears only when the JVM system property nel.showcase is set to true.
      if (Boolean.getBoolean("nel.showcase")) {
         g.text(this.font, "FPS " + this.minecraft.getFps(), 8, this.height - 13, -1);
      }
   }

   @Override
   public void onClose() {
      NelClient.save();
      super.onClose();
   }

   /**
    * Keeps the game running behind this screen instead of pausing it.
    */
   public boolean isPauseScreen() {
      return false;
   }
}
