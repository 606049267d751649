/*
 * Encodes Paquetes.Estado into an unpooled Netty buffer and decodes it back. The check is that the
 * value survives unchanged and that the decoder reads exactly the bytes the encoder wrote. A
 * second test finds the row limit: 128 rows round-trip, and 129 are refused when encoding.
 */
package com.belritro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.codec.StreamCodec;

import org.junit.jupiter.api.Test;

class PaquetesTest {
	/**
	 * Checking for zero readable bytes after decoding catches a decoder that reads fewer bytes
	 * than were written, which an equality check alone could miss.
	 */
	private static <T> T idaYVuelta(StreamCodec<ByteBuf, T> codec, T valor) {
		ByteBuf bytes = Unpooled.buffer();
		codec.encode(bytes, valor);
		T leido = codec.decode(bytes);
		assertEquals(0, bytes.readableBytes());
		return leido;
	}

	@Test
	void unEstadoConSusCuarentaFilasVaYVuelveIgual() {
		// One row per Estadistica, using Spanish names and branch data. The size assertion below
		// pins the enum at 40 values.
		List<Paquetes.Fila> filas = Arrays.stream(Estadistica.values()).map(estadistica -> new Paquetes.Fila(estadistica.id(),
			estadistica.nombre("es_ar"), estadistica.rama().id(), estadistica.rama().nombre("es_ar"), 3, 100, "+1,8 corazones", "")).toList();
		Paquetes.Estado estado = new Paquetes.Estado(1234, 17, 30, 15, true, filas);

		assertEquals(40, idaYVuelta(Paquetes.Estado.CODEC, estado).filas().size());
		assertEquals(estado, idaYVuelta(Paquetes.Estado.CODEC, estado));
	}

	@Test
	void unEstadoDeMasDe128FilasSeRechaza() {
		Paquetes.Fila fila = new Paquetes.Fila("vida", "Vida", "guardian", "Guardián", 0, 100, "", "");

		assertEquals(128, idaYVuelta(Paquetes.Estado.CODEC, new Paquetes.Estado(0, 0, 30, 15, false, Collections.nCopies(128, fila))).filas().size());
		Paquetes.Estado estado = new Paquetes.Estado(0, 0, 30, 15, false, Collections.nCopies(129, fila));
		// The refusal happens in encode itself and is an IllegalArgumentException, so nothing
		// needs decoding to detect it.
		assertThrows(IllegalArgumentException.class, () -> Paquetes.Estado.CODEC.encode(Unpooled.buffer(), estado));
	}
}
