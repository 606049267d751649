/*
 * Checks that the JSON codec of PuntosDelJugador drops unknown ids such as "fuerza" and zero
 * values, both when decoding and when encoding.
 */
package com.belritro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

class PuntosDelJugadorTest {

	@Test
	void elCodecDejaAfueraLasIdsDesconocidasYLosCeros() {
		PuntosDelJugador leidos = PuntosDelJugador.CODEC.decode(JsonParser.parseString("{\"vida\": 3, \"fuerza\": 5, \"armadura\": 0}"));

		assertEquals(PuntosDelJugador.vacio().con(Estadistica.VIDA, 3), leidos);
		// A suerte of 0 that is set explicitly is still left out of the encoded JSON.
		assertEquals(JsonParser.parseString("{\"vida\": 3}"), PuntosDelJugador.CODEC.encode(leidos.con(Estadistica.SUERTE, 0)));
	}
}
